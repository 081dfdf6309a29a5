/*
 * Base of a class ladder: NetworkProfileApi5, then 11, then 18, with each level adding what a
 * newer platform can read. This base gives the phone network type name, whether a proxy is set, a
 * CDMA id pair and the last wifi scan. It returns null for the SIM group id and for base stations.
 * Wifi data is collected only when Utils.LocationEnable is on and the wifi-state permission is
 * granted.
 */
package com.zaltedex.paymax.stat;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network facts NetworkProfile reads, for the oldest platform; subclasses add what later
 * platform levels offer. Every method returns null or false rather than throwing.
 */
class NetworkProfileApi {
    /**
     * Indexed by the TelephonyManager network type number, so each entry's position is its number.
     */
    private static final String[] NETWORK_TYPES = {"UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA",
            "EVDO_0", "EVDO_A", "1xRTT", "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD",
            "HSPAP"};

    boolean hasNetworkProxy() {
        String host = System.getProperty("http.proxyHost");
        // Only the JVM system property is checked, and an empty host counts as no proxy.
        return host != null && host.length() > 0;
    }

    String getPhoneNetWorkType(Context context) {
        try {
            // Throwable is caught, so a missing service or any other failure gives null instead of
            // a crash.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return getNetWorkTypeString(tm.getNetworkType());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The name of a TelephonyManager network type, e.g. 13 gives "LTE"; unknown numbers give
     * themselves as text.
     */
    String getNetWorkTypeString(int type) {
        // Range-checked against the 16 entries: 16 and -1 fall outside and come back as "16" and
        // "-1".
        if (type < 0 || type >= NETWORK_TYPES.length) {
            return String.valueOf(type);
        }
        return NETWORK_TYPES[type];
    }

    /**
     * Null at this level; NetworkProfileApi18 overrides it.
     */
    String getSimGid1(Context context) {
        return null;
    }

    /**
     * Null at this level.
     */
    JSONArray getScannableBaseStations(Context context) {
        return null;
    }

    /**
     * A JSONException while building the object gives null.
     */
    JSONObject getCdmaLocationJson(int baseId, int networkId) {
        try {
            JSONObject object = new JSONObject();
            object.put("baseId", baseId);
            object.put("networkId", networkId);
            return object;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The access points of the last wifi scan: name, id, level.
     */
    JSONArray getCurrentWifiScannable(Context context) {
        try {
            // Both the global switch and ACCESS_WIFI_STATE must allow it; if either is missing,
            // the result is null.
            if (!Utils.LocationEnable || !Utils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                return null;
            }
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Reads the results the system already stored; no new scan is started.
            List<ScanResult> results = wm.getScanResults();
            // An empty list also gives null rather than an empty array.
            if (results == null || results.isEmpty()) {
                return null;
            }
            JSONArray array = new JSONArray();
            for (ScanResult result : results) {
                JSONObject object = new JSONObject();
                object.put("name", result.SSID);
                object.put("id", result.BSSID);
                // level is the signal strength in dBm, as ScanResult reports it.
                object.put("level", result.level);
                array.put(object);
            }
            return array;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
