/*
 * Looks up one host per call on a new thread. It stores the address, then reports through a
 * two-method callback.
 */
package app.launcher;

import java.net.InetAddress;

/**
 * Resolves a host off the calling thread and keeps its address in Logger.hostCache, so that
 * CustomDns can answer for it on a retry.
 */
public class DnsResolver {

    public static void resolve(final String host, final ResolveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ip = InetAddress.getByName(host).getHostAddress();
                    // Stored before the callback runs, so a retry started from onResolved already
                    // finds the address through CustomDns.
                    Logger.hostCache.put(host, ip);
                    // Both callback methods run on this background thread, not the main thread. UI
                    // work there has to be posted.
                    callback.onResolved(ip);
                } catch (Exception e) {
                    // Any failure, including an unknown host, is logged and reported through
                    // onFailed. The cache keeps whatever it already held for the host.
                    Logger.log("step:resolve failed " + host + " " + e.getMessage());
                    callback.onFailed();
                }
            }
        }).start();
    }

    public interface ResolveCallback {
        void onResolved(String ip);

        void onFailed();
    }
}
