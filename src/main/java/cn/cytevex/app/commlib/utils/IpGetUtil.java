/*
 * Returns the first non-loopback IPv4 address found across the network interfaces, under the key
 * ip.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Local IPv4 address, as the map merged into log requests.
 */
public class IpGetUtil {

    public static Map<String, String> getIPAddress(Context context) {
        Map<String, String> map = new HashMap<>();
        // Preset so the key exists even when nothing is found or the enumeration throws.
        map.put("ip", "");
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Interfaces and addresses are taken in enumeration order, and IPv6 addresses
                    // are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        map.put("ip", address.getHostAddress());
                        return map;
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.e("IpGetUtil", e.getMessage());
        }
        return map;
    }
}
