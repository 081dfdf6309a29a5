/*
 * Reads device, carrier and network details from Build, TelephonyManager, WifiManager and the Java
 * network interfaces. The methods that take a context return an empty string rather than null when
 * the information is missing, so callers can put the values straight into a request.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Facts about the phone sent with the login: brand, Android version, carrier, Wi-Fi name and IP.
 */
public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Name of the SIM's carrier, "" without a SIM.
     */
    public static String getOperators(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing service or carrier name gives "" instead of null.
        if (manager == null || manager.getSimOperatorName() == null) {
            return "";
        }
        return manager.getSimOperatorName();
    }

    /**
     * SSID of the connected Wi-Fi without its quotes, "" when there is none.
     */
    public static String getWifiName(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return "";
        }
        WifiInfo info = manager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // The platform returns a named network's SSID wrapped in double quotes, so a network named
        // Office arrives as "Office" and comes back as Office; quotes inside the name are removed
        // too.
        return info.getSSID().replace("\"", "");
    }

    /**
     * The phone's IPv4 address: the Wi-Fi one when on Wi-Fi, otherwise that of the first network
     * interface with one; "" when there is none.
     */
    public static String getIpAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // An address of 0 means no address has been assigned over Wi-Fi, so the interface scan
        // below is used instead.
        if (manager != null && manager.isWifiEnabled() && manager.getConnectionInfo() != null
                && manager.getConnectionInfo().getIpAddress() != 0) {
            int ip = manager.getConnectionInfo().getIpAddress();
            // The int holds the address low byte first, so the first octet is the lowest byte:
            // 0x0101A8C0 becomes 192.168.1.1.
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces are walked in the order the system lists them, and the first non-loopback
            // IPv4 address wins; it may belong to the mobile network or another interface.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Four address bytes mean IPv4; IPv6 addresses are 16 bytes long and are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no interface has a non-loopback IPv4 address or the enumeration failed.
        return "";
    }
}
