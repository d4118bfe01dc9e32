/*
 * Derives the box's identity from a MAC address. getDeviceId is built from getMac, so the two
 * always change together.
 */
package app.launcher;

import java.net.NetworkInterface;

/**
 * Identifies the box by the hardware address of its network card.
 */
public class IdUtils {

    /**
     * The MAC of eth0, else of wlan0, as "aa:bb:.."; "02:00:00:00:00:00" when neither can be read.
     */
    public static String getMac() {
        try {
            // eth0 is tried first, so a box with both interfaces reports its wired MAC. An
            // interface that is missing or has no readable hardware address is skipped.
            for (String name : new String[]{"eth0", "wlan0"}) {
                NetworkInterface nif = NetworkInterface.getByName(name);
                if (nif != null && nif.getHardwareAddress() != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : nif.getHardwareAddress()) {
                        // Each byte becomes two lower-case hex digits, with a colon before every
                        // byte but the first. For example, bytes 0x0A, 0xFF give "0a:ff".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * The MAC without separators, upper case.
     */
    public static String getDeviceId() {
        // For example, "0a:ff:01:02:03:04" becomes "0AFF01020304", and the fallback becomes
        // "020000000000".
        return getMac().replace(":", "").toUpperCase();
    }
}
