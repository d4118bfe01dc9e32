/*
 * Standalone Wi-Fi and connectivity helpers: joining a network, reading the current connection,
 * classifying the active link and finding a local IPv4 address. The caller passes in the
 * WifiManager or Context each needs.
 */
package app.launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

    /**
     * Adds the network and switches to it. type: 0 open, 1 WEP, 2 WPA/WPA2. False when the system
     * refuses the network.
     */
    public static boolean connectWifi(WifiManager wifiManager, String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // The platform reads a quoted SSID or key as text and an unquoted one as hex, so the
        // quotes are required.
        config.SSID = "\"" + ssid + "\"";
        // Any type other than 1 or 2, for example 3, is set up as an open network.
        if (type == 2) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            if (type == 1) {
                config.wepKeys[0] = "\"" + password + "\"";
                // WEP keeps the key in slot 0 and transmits with slot 0, using shared-key
                // authentication.
                config.wepTxKeyIndex = 0;
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            }
        }
        int netId = wifiManager.addNetwork(config);
        // If addNetwork refuses, it returns -1 and enableNetwork is never called. Passing true to
        // enableNetwork turns the other networks off, so the device switches to this one.
        return netId != -1 && wifiManager.enableNetwork(netId, true);
    }

    public static WifiInfo getWifiInfo(WifiManager wifiManager) {
        return wifiManager.getConnectionInfo();
    }

    /**
     * 0 no connection, 1 Ethernet, 2 Wi-Fi.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, as when every link is down, counts the same as a disconnected one.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 1;
        }
        // Any other connected type, such as mobile data, is reported as 0, the same as no
        // connection.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 0;
    }

    /**
     * The first IPv4 address that is not a loopback one; null when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are taken in the order the system lists them. With cable
            // and Wi-Fi both up, that order decides which address is returned. IPv6 addresses are
            // passed over.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A failure while listing gives null, the same as finding no address.
            e.printStackTrace();
        }
        return null;
    }
}
