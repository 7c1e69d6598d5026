// Stand-in for the tool library's device address helper (h), which can't be had here:
// a() this device's IPv4 address, b() its IPv6 address, "" where it has none.
package com.vondear.rxtool;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class h {
    public static String a() {
        return address(true);
    }

    public static String b() {
        return address(false);
    }

    private static String address(boolean v4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address == v4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
