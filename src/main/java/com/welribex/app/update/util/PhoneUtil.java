/*
 * Reads device and network facts through Android system services and java.net: model, SDK level,
 * device id, SIM operator name, a coarse network class, the resolved IP of a URL's host and local
 * IPv4 addresses. Lookups fall back to "" or 0 instead of null, so results can go straight into
 * text. The two local-address methods share getIpv4 and differ only in the interface-name filter
 * they pass.
 */
package com.welribex.app.update.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Phone facts for the usage statistics.
 */
public class PhoneUtil {

    public static String getModelCode() {
        return Build.MODEL;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The device id, or "" when the app may not read it.
     */
    public static String getPhoneIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The service can be missing and getDeviceId can return null on devices without
            // telephony; both cases end as "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * @return 0 unknown or none, 1 wifi, 2 2G, 3 3G, 4 4G
     */
    public static int getCurrentNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Connected transports other than wifi and mobile, such as ethernet, also return 0.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Only the listed subtypes map to 2 or 4; any other mobile subtype falls into the default
        // and returns 3, so for example UMTS, HSPA or NR all report 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            // An unknown subtype returns 0 even though the network is connected.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 0;
            default:
                return 3;
        }
    }

    public static boolean isWifi(Context context) {
        return getCurrentNetType(context) == 1;
    }

    /**
     * The IP address the host of this URL resolves to, or "" if it cannot be resolved.
     */
    public static String getHostIp(String url) {
        try {
            String host = Uri.parse(url).getHost();
            // Uri.getHost is null for a string without a scheme and authority, giving "".
            // getByName may do a blocking DNS lookup, and any failure, including the exception
            // Android throws for network access on the main thread, lands in the catch and yields
            // "".
            return host == null ? "" : InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The IPv4 address of the wifi interface (wlan*), or "".
     */
    public static String GetWifiIp() {
        // Any interface whose name starts with "wlan", such as wlan0, qualifies; the first
        // non-loopback IPv4 address found wins.
        return getIpv4("wlan");
    }

    /**
     * The first IPv4 address of any interface other than loopback, or "".
     */
    public static String getNetIpAddress() {
        return getIpv4(null);
    }

    /**
     * Walks the interfaces in the order the system lists them and returns the first non-loopback
     * IPv4 address; IPv6 addresses are skipped. A null prefix lets every interface through, and
     * any failure prints the stack trace and falls through to "".
     */
    private static String getIpv4(String namePrefix) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (namePrefix != null && !ni.getName().startsWith(namePrefix)) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The loopback check matters mainly for the null-prefix case, where the lo
                    // interface would otherwise return 127.0.0.1.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
