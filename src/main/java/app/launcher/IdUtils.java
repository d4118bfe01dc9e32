package app.launcher;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Identifies the box by the hardware address of its network card.
 */
public class IdUtils {

    /**
     * The MAC of eth0, else of wlan0, else of the first interface that has one, as "aa:bb:..";
     * "02:00:00:00:00:00" when none can be read.
     */
    public static String getMac() {
        try {
            NetworkInterface found = null;
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hw = nif.getHardwareAddress();
                if (hw == null || hw.length == 0) {
                    continue;
                }
                if (found == null || nif.getName().equals("eth0") || (nif.getName().equals("wlan0") && !found.getName().equals("eth0"))) {
                    found = nif;
                }
            }
            if (found != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : found.getHardwareAddress()) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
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
        return getMac().replace(":", "").toUpperCase();
    }
}
