/*
 * Plugs into OkHttp's name lookup. It prefers the addresses in the shared host cache.
 */
package app.launcher;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/**
 * Answers with the address DnsResolver kept for the host, else asks the system.
 */
public class CustomDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // An empty cached entry counts as none. A cached entry becomes the only address returned,
        // and as a literal it is parsed by getByName without another lookup.
        String ip = Logger.hostCache.get(hostname);
        if (ip != null && !ip.isEmpty()) {
            return Collections.singletonList(InetAddress.getByName(ip));
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
