// Stand-in for the CCB pay SDK's IPUtil: the device's own non-loopback IPv4 address, from its interfaces.
package com.ccb.ccbnetpay.util;

import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IPUtil {
    public interface GetPhoneIPListener {
        void success(String ip);

        void failed(String msg);
    }

    public static void getIPAddress(final GetPhoneIPListener listener) {
        String ip = null, error = "no network address";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (ip == null && a instanceof Inet4Address && !a.isLoopbackAddress()) ip = a.getHostAddress();
                }
            }
        } catch (SocketException e) {
            error = e.getMessage();
        }
        final String found = ip, message = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (found != null) listener.success(found);
                else listener.failed(message);
            }
        });
    }
}
