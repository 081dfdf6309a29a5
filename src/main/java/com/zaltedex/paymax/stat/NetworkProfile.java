/*
 * Collects connectivity, Wi-Fi, cellular and SIM details about the device and returns them as
 * booleans, strings or org.json arrays. Version-dependent lookups go through
 * networkProfileApiIMPL, which is chosen once by SDK level when the class loads; the rest call
 * ConnectivityManager, WifiManager and TelephonyManager directly. A shared TelephonyManager in
 * telManager is filled lazily by init on first use. isNetworkConnected caches a socket probe
 * result in lastConnectStatus, and lastTry limits how often that probe runs. getNetworkInfo builds
 * a wifi object and a cellular object from the other methods, and tryGetDoubleSimInfo merges
 * per-slot SIM records from the standard API with several reflective dual-SIM readers.
 */
package com.zaltedex.paymax.stat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkProfile {
  /**
   * Implementation picked by the static block below; every delegating method here forwards to it,
   * so it is never null once the class is loaded.
   */
  static NetworkProfileApi networkProfileApiIMPL;

  /**
   * Result of the most recent socket probe, returned by isNetworkConnected whenever the probe is
   * skipped because the interval has not passed.
   */
  static boolean lastConnectStatus = false;
  /**
   * Set to minus one interval so that the first probe always runs: with elapsedRealtime at 1000
   * ms, 1000 - (-300000) = 301000, which is greater than 300000.
   */
  static long lastTry = -300000L;
  static final long MIN_TRY_INTERVAL = 300000L;
  /**
   * Shared by the telephony getters, which each call init when this is still null, so callers need
   * not call init first.
   */
  static TelephonyManager telManager;

  static {
    // The first matching threshold wins: SDK 16 gets NetworkProfileApi11, SDK 20 gets
    // NetworkProfileApi18, and anything below 5 gets the base NetworkProfileApi.
    if (Build.VERSION.SDK_INT >= 18)
      networkProfileApiIMPL = new NetworkProfileApi18();
    else if (Build.VERSION.SDK_INT >= 11)
      networkProfileApiIMPL = new NetworkProfileApi11();
    else if(Build.VERSION.SDK_INT >= 5)
    	networkProfileApiIMPL = new NetworkProfileApi5();
    else
      networkProfileApiIMPL = new NetworkProfileApi();
  }

  /**
   * Indexed by TelephonyManager.getPhoneType, whose constants 0 to 3 are NONE, GSM, CDMA and SIP
   * in that order.
   */
  private static final String[] PHONE_TYPES = { "NONE", "GSM", "CDMA", "SIP" };

  private NetworkProfile() {
  }
  
  /**
   * Must receive a Context that can supply the telephony service; the result is kept for all later
   * telephony lookups in this class.
   */
  static void init(Context context)
  {
	  telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  /**
   * Walks the interfaces and their addresses in enumeration order and returns the first IPv4
   * address that is not loopback, so IPv6-only devices get null. Null is also returned when the
   * scan throws.
   */
  public static String getLocalIpAddress(Context c) {
    try {
      for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
          .hasMoreElements();) {
        NetworkInterface nif = (NetworkInterface) en.nextElement();
        for (Enumeration eAddrs = nif.getInetAddresses(); eAddrs
            .hasMoreElements();) {
          InetAddress ipAddr = (InetAddress) eAddrs.nextElement();

          if ((!ipAddr.isLoopbackAddress())
              && (ipAddr instanceof Inet4Address)) {
            return ipAddr.getHostAddress();
          }
        }
      }
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Trusts the platform's own answer when it has one; otherwise it falls back to opening a TCP
   * socket, at most once every five minutes.
   */
  public static boolean isNetworkConnected(Context context) {
    try {
      if (Utils.hasPermission(context,
          "android.permission.ACCESS_NETWORK_STATE")) {
        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService("connectivity");

        // An active network answers the question directly, whether or not it is connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
          return info.isConnected();
        }
        // Type 0 is the mobile network. Only when its state is UNKNOWN does control fall through
        // to the socket probe; a missing entry or any known state means offline.
        info = cm.getNetworkInfo(0);
        if ((info == null)
            || (!info.getState().equals(NetworkInfo.State.UNKNOWN))) {
          return false;
        }
      }

      // Probe the network with a socket at most once per interval
      if (SystemClock.elapsedRealtime() - lastTry > MIN_TRY_INTERVAL) {
        // The timestamp is set before connecting, so a failed or slow connect still counts as a
        // try and blocks further probes for the interval.
        lastTry = SystemClock.elapsedRealtime();
        Socket socket = null;
        try {
          // Going through the system proxy tests reachability of the proxy itself; without one, a
          // fixed public host on port 80 is used.
          if (hasNetworkProxy())
            socket = new Socket(Proxy.getDefaultHost(), Proxy.getDefaultPort());
          else {
            socket = new Socket("www.baidu.net", 80);
          }
          // Reaching here means the connect succeeded. The socket is used only as a reachability
          // test and is closed right away in finally.
          lastConnectStatus = true;
        } catch (Exception localException5) {
          lastConnectStatus = false;
          if (socket != null)
            try {
              socket.close();
            } catch (Exception localException2) {
            }
        } finally {
          if (socket != null)
            try {
              socket.close();
            } catch (Exception localException3) {
            }
        }
      }
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }

    return lastConnectStatus;
  }

  /**
   * Unlike isNetworkConnected, this never probes: without ACCESS_NETWORK_STATE, or with no active
   * network, it answers false.
   */
  public static boolean isNetworkAvaiable(Context context) {
    try {
      if (Utils.hasPermission(context,
          "android.permission.ACCESS_NETWORK_STATE")) {
        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService("connectivity");

        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null) && (info.isAvailable());
      }
      return false;
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }return false;
  }

  public static boolean isWifiEnabled(Context context) {
    boolean ret = false;
    try {
      WifiManager wM = (WifiManager) context.getSystemService("wifi");
      ret = wM.isWifiEnabled();
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * SIM state 5 is SIM_STATE_READY, so this reports whether a usable SIM is present, not whether
   * mobile data is switched on.
   */
  public static boolean isMobileEnabled(Context context) {
    boolean ret = false;
    try {
    	if(telManager == null)
    		init(context);
      ret = telManager.getSimState() == 5;
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Type 1 is TYPE_WIFI. The result is true only when Wi-Fi is the active network and is
   * connected, so Wi-Fi that is connected but not the default gives false.
   */
  public static boolean isWifiConnected(Context context) {
    try {
      if (Utils.hasPermission(context,
          "android.permission.ACCESS_NETWORK_STATE")) {
        ConnectivityManager cM = (ConnectivityManager) context
            .getSystemService("connectivity");
        NetworkInfo nI = cM.getActiveNetworkInfo();
        return (nI != null)
            && (1 == nI.getType())
            && (nI.isConnected());
      }
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Data state 2 is DATA_CONNECTED; connecting, suspended and disconnected states all give false.
   */
  public static boolean isMobileConnected(Context context) {
    try {
    	if(telManager == null)
    		init(context);
      return telManager.getDataState() == 2;
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return false;
  }

  public static boolean hasNetworkProxy() {
    return networkProfileApiIMPL.hasNetworkProxy();
  }

  /**
   * Checks in order, so the answer is "OFFLINE" when no connection is found, "WIFI" when Wi-Fi is
   * active, and otherwise the radio type string from the version-specific implementation.
   */
  public static String getNetworkType(Context context) {
    if (!isNetworkConnected(context))
      return "OFFLINE";
    if (isWifiConnected(context)) {
      return "WIFI";
    }
    return getPhoneNetWorkType(context);
  }

  public static String getPhoneNetWorkType(Context context) {
    return networkProfileApiIMPL.getPhoneNetWorkType(context);
  }

  private static String getNetWorkTypeString(int type) {
    return networkProfileApiIMPL.getNetWorkTypeString(type);
  }

  /**
   * Out-of-range values fall back to their decimal text: 1 gives "GSM", while 7 gives "7" and -1
   * gives "-1".
   */
  private static String getPhoneTypeString(int type) {
    if ((type < 0) || (type >= PHONE_TYPES.length)) {
      return String.valueOf(type);
    }
    return PHONE_TYPES[type];
  }

  /**
   * This and the following telephony getters return whatever TelephonyManager reports, which may
   * be empty, and return null only when the lookup throws, for example without a Context able to
   * supply the service.
   */
  public static String getNetworkMccMnc(Context context) {
    try {
    	if(telManager == null)
    		init(context);
      return telManager.getNetworkOperator();
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return null;
  }

  public static String getSimMccMnc(Context context) {
    try {
    	if(telManager == null)
    		init(context);
      return telManager.getSimOperator();
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return null;
  }

  public static String getNetworkCountryIso(Context context) {
    try {
    	if(telManager == null)
    		init(context);
      return telManager.getNetworkCountryIso();
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return null;
  }

  public static String getSimCountryIso(Context context) {
    try {
    	if(telManager == null)
    		init(context);
      return telManager.getSimCountryIso();
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Delegates to the implementation chosen at class load.
   */
  public static String getSimGid1(Context context) {
    return networkProfileApiIMPL.getSimGid1(context);
  }

  public static String getNetworkCarrierDisplayName(Context context) {
    try {
    	if(telManager == null)
    		init(context);
      return telManager.getNetworkOperatorName();
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return null;
  }

  public static String getSimCarrierDisplayName(Context context) {
    try {
    	if(telManager == null)
    		init(context);
      return telManager.getSimOperatorName();
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Each section is built in its own try block, so a failure in the Wi-Fi part still lets the
   * cellular object be added. The method returns null only when both sections failed, and an entry
   * may hold null fields where a lookup returned null.
   */
  public static JSONArray getNetworkInfo(Context context) {
    JSONArray ifaces = new JSONArray();
    try {
      JSONObject wifi = new JSONObject();
      wifi.put("type", "wifi");
      wifi.put("available", isWifiEnabled(context));
      wifi.put("connected", isWifiConnected(context));
      wifi.put("current", getCurrentWifiAp(context));
      wifi.put("scannable", getCurrentWifiScannable(context));
      wifi.put("configured", getCurrentWifiConfig(context));
      ifaces.put(wifi);
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    try {
      JSONObject cellular = new JSONObject();
      cellular.put("type", "cellular");
      cellular.put("available", isMobileEnabled(context));
      cellular.put("connected", isMobileConnected(context));
      cellular.put("current", getCurrentBaseStation(context));
      cellular.put("scannable", getScannableBaseStations(context));
      ifaces.put(cellular);
    } catch (Throwable ex) {
      Throwable e = ex;
      e.printStackTrace();
    }
    return ifaces.length() <= 0 ? null : ifaces;
  }

  /**
   * Returns a one-element array that describes the serving network: radio type, operator MCC/MNC
   * code, operator name and country. It returns null when location collection is off in Utils,
   * when neither location permission is granted, or when a lookup throws.
   */
  public static JSONArray getCurrentBaseStation(Context context) {
    try {
      if (!Utils.LocationEnable)
        return null;
      if (Utils.hasPermission(context,
          "android.permission.ACCESS_COARSE_LOCATION")
          || Utils.hasPermission(context,
              "android.permission.ACCESS_FINE_LOCATION")) {
    	  
    	if(telManager == null)
    		init(context);
        JSONObject object = new JSONObject();
        object.put("type", getPhoneNetWorkType(context));
        object.put("mcc", getNetworkMccMnc(context));
        object.put("operator", getNetworkCarrierDisplayName(context));
        object.put("country", getNetworkCountryIso(context));

        JSONArray array = new JSONArray();
        array.put(object);
        return array;
      }
    } catch (Throwable ex) {
      Throwable ex2 = ex;
      ex2.printStackTrace();
    }
    return null;
  }

  /**
   * Gated on the same Utils.LocationEnable flag as the other location-like data before it
   * delegates.
   */
  public static JSONArray getScannableBaseStations(Context context) {
    if (!Utils.LocationEnable)
      return null;
    return networkProfileApiIMPL.getScannableBaseStations(context);
  }

  /**
   * Delegates to the implementation chosen at class load.
   */
  public static JSONObject getCdmaLocationJson(int baseId, int networkId) {
    return networkProfileApiIMPL.getCdmaLocationJson(baseId, networkId);
  }

  /**
   * Lists every saved Wi-Fi configuration with its key management, auth, group cipher and pairwise
   * cipher BitSets converted to index arrays. It returns null when location collection is off, the
   * permission is missing, the platform returns no list, or no entry could be serialized.
   */
  public static JSONArray getCurrentWifiConfig(Context context) {
    try {
      if (!Utils.LocationEnable)
        return null;
      if (Utils.hasPermission(context,
          "android.permission.ACCESS_WIFI_STATE")) {
        WifiManager wM = (WifiManager) context.getSystemService("wifi");

        List configs = wM.getConfiguredNetworks();
        if (configs != null) {
          JSONArray ar = new JSONArray();
          for (Iterator i$ = configs.iterator(); i$.hasNext();) {
            WifiConfiguration cfg = (WifiConfiguration) i$.next();
            // A configuration that fails to serialize is skipped on its own, so one bad entry does
            // not drop the others.
            try {
              JSONObject cfgObj = new JSONObject();
              cfgObj.put("networkId", cfg.networkId);
              cfgObj.put("priority", cfg.priority);
              cfgObj.put("name", cfg.SSID);
              cfgObj.put("id", cfg.BSSID);
              cfgObj.put("allowedKeyManagement",
                  toIntArray(cfg.allowedKeyManagement));
              cfgObj.put("allowedAuthAlgorithms",
                  toIntArray(cfg.allowedAuthAlgorithms));
              cfgObj.put("allowedGroupCiphers",
                  toIntArray(cfg.allowedGroupCiphers));
              cfgObj.put("allowedPairwiseCiphers",
                  toIntArray(cfg.allowedPairwiseCiphers));

              ar.put(cfgObj);
            } catch (Throwable localThrowable) {
            }
          }
          if (ar.length() > 0) {
            return ar;
          }
        }
      }
    } catch (Throwable localThrowable1) {
    }
    return null;
  }
  
  /**
   * Describes the access point in use as a one-element array. It returns null when location
   * collection is off, the permission is missing, Wi-Fi is disabled, or there is no BSSID, meaning
   * no association.
   */
  public static JSONArray getCurrentWifiAp(Context context)
  {
    try {
      if (!Utils.LocationEnable)
        return null;
      if (Utils.hasPermission(context,
          "android.permission.ACCESS_WIFI_STATE")) {
        WifiManager wM = (WifiManager) context.getSystemService("wifi");

        if (!wM.isWifiEnabled()) {
          return null;
        }
        WifiInfo info = wM.getConnectionInfo();
        if ((info == null) || (info.getBSSID() == null)) {
          return null;
        }
        String bssid = info.getBSSID();
        JSONArray ar = new JSONArray();

        JSONObject current = new JSONObject();
        // If any put fails part way, the object built so far is still added, so a partial record
        // can be returned.
        try {
          current.put("name", info.getSSID());
          current.put("id", bssid);
          current.put("level", info.getRssi());
          current.put("hidden", info.getHiddenSSID());
          // The IP and DHCP addresses are kept as the raw ints from the platform, not converted to
          // dotted strings.
          current.put("ip", info.getIpAddress());
          current.put("speed", info.getLinkSpeed());
          current.put("networkId", info.getNetworkId());
          current.put("mac", info.getMacAddress());
          DhcpInfo dhcpInfo = wM.getDhcpInfo();
          if (dhcpInfo != null) {
            JSONObject dhcp = new JSONObject();
            dhcp.put("dns1", dhcpInfo.dns1);
            dhcp.put("dns2", dhcpInfo.dns2);
            dhcp.put("gw", dhcpInfo.gateway);
            dhcp.put("ip", dhcpInfo.ipAddress);
            dhcp.put("mask", dhcpInfo.netmask);
            dhcp.put("server", dhcpInfo.serverAddress);
            dhcp.put("leaseDuration", dhcpInfo.leaseDuration);
            current.put("dhcp", dhcp);
          }
        } catch (Throwable ex) {
          ex.printStackTrace();
        }
        ar.put(current);
        if (ar.length() > 0)
          return ar;
      }
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }

    return null;
  }

  /**
   * Delegates to the implementation chosen at class load.
   */
  public static JSONArray getCurrentWifiScannable(Context context) {
    return networkProfileApiIMPL.getCurrentWifiScannable(context);
  }

  /**
   * Lists the indices of the set bits in ascending order: a set with bits 0 and 3 gives [0,3]. An
   * empty set gives null, not an empty array.
   */
  private static JSONArray toIntArray(BitSet set) {
    JSONArray array = null;
    int size = set.cardinality();
    if ((set == null) || (size < 1)) {
      return null;
    }
    array = new JSONArray();
    // The loop ends when nextSetBit returns -1. Incrementing past each found bit moves the search
    // forward, so no index is visited twice.
    for (int b = 0; b >= 0;) {
      b = set.nextSetBit(b);
      if (b >= 0) {
        array.put(b);
        b++;
      }
    }
    return array;
  }

  // 获取所有的IMEI信息
  public static JSONArray tryGetDoubleSimInfo(Context paramContext) {
    // Collects one record per distinct valid device ID. The standard service and the
    // "phone1"/"phone2" services come first, then the reflective vendor readers add any IDs not
    // yet seen.
    JSONArray SimArray = new JSONArray();
    try {
      // 第一种:标准android api获取
      // 获取SIM1卡IMEI
      TelephonyManager telephonyManager = (TelephonyManager) paramContext
          .getSystemService(Context.TELEPHONY_SERVICE);
      // A null ID here throws into the outer catch. The already empty array is then returned, and
      // no later source is tried.
      String imei1 = telephonyManager.getDeviceId();
      List<String> imeilist = new ArrayList<String>();
      String mLocalPhone;
      if (checkimei(imei1.trim())) {
        imeilist.add(imei1.trim());
        JSONObject SimObj = tryGetSimData(telephonyManager, imei1);
        if (SimObj != null)
          SimArray.put(SimObj);
      }
      // 获取SIM2卡IMEI
      try {
        // This lookup and the next are wrapped separately, so a missing extra phone service only
        // skips that slot.
        telephonyManager = (TelephonyManager) paramContext
            .getSystemService("phone1");
        mLocalPhone = telephonyManager.getDeviceId();
        if (mLocalPhone != null && checkimei(mLocalPhone)
            && !imeilist.contains(mLocalPhone)) {
          imeilist.add(mLocalPhone);
          JSONObject SimObj = tryGetSimData(telephonyManager, mLocalPhone);
          if (SimObj != null)
            SimArray.put(SimObj);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }

      // 获取第三个IMEI 如果存在
      try {
        telephonyManager = (TelephonyManager) paramContext
            .getSystemService("phone2");
        mLocalPhone = telephonyManager.getDeviceId();
        if (mLocalPhone != null && checkimei(mLocalPhone)
            && !imeilist.contains(mLocalPhone)) {
          imeilist.add(mLocalPhone);
          JSONObject SimObj = tryGetSimData(telephonyManager, mLocalPhone);
          if (SimObj != null)
            SimArray.put(SimObj);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }

      // 第二种:反射android api获取
      JSONArray list = IMEI_initQualcommDoubleSim(paramContext);
      JSONArray list2 = IMEI_initSpreadDoubleSim(paramContext);
      if (list2 != null) {
        list = list2;
      }
      JSONArray mtkList = IMEI_initMtkSecondDoubleSim(paramContext);
      if (mtkList != null) {
        list = mtkList;
      }
      JSONArray mtkList2 = IMEI_initMtkDoubleSim(paramContext);
      if (mtkList2 != null) {
        list = mtkList2;
      }

      if (list != null && list.length() > 0) {
        for (int i = 0; i < list.length(); i++) {
          JSONObject SimInfo = list.getJSONObject(i);
          String getIMEIret = SimInfo.getString("imei");
          // Duplicates are found by exact string match against imeilist, which also holds the IDs
          // found by the standard lookups above.
          if (!imeilist.contains(getIMEIret)) {
            imeilist.add(getIMEIret);
            SimArray.put(SimInfo);
          }
        }
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    return SimArray;
  }

  // 获取sim卡信息
  private static JSONObject tryGetSimData(TelephonyManager telephonyManager,
      String imei1) {
    try {
      JSONObject SimInfo = new JSONObject();
      SimInfo.put("imei", imei1.trim());
      SimInfo.put(
          "subscriberId",
          telephonyManager.getSubscriberId() == null ? "" : telephonyManager
              .getSubscriberId());
      // sim卡的卡串号
      SimInfo.put(
          "simSerialNumber",
          telephonyManager.getSimSerialNumber() == null ? ""
              : telephonyManager.getSimSerialNumber());
      SimInfo.put("dataState", telephonyManager.getDataState());
      SimInfo.put("networkType",
          getNetWorkTypeString(telephonyManager.getNetworkType()));
      SimInfo.put("networkOperator", telephonyManager.getNetworkOperator());
      SimInfo.put("phoneType",
          getPhoneTypeString(telephonyManager.getPhoneType()));
      SimInfo.put("simOperator",
          telephonyManager.getSimOperator() == null ? "" : telephonyManager
              .getSimOperator());
      SimInfo.put(
          "simOperatorName",
          telephonyManager.getSimOperatorName() == null ? ""
              : telephonyManager.getSimOperatorName());
      SimInfo.put(
          "simCountryIso",
          telephonyManager.getSimCountryIso() == null ? "" : telephonyManager
              .getSimCountryIso());
      return SimInfo;
    } catch (Throwable localThrowable1) {
      localThrowable1.printStackTrace();
    }
    return null;
  }

  /**
   * Reports whether every character equals the first one, for example "111111111111111". An empty
   * string counts as uniform because the loop never runs.
   */
  private static Boolean checkimeisame(String imei) {
    char a = '0';
    if (imei.length() > 0)
      a = imei.charAt(0);
    Boolean issame = true;
    for (int i = 0, Size = imei.length(); i < Size; i++) {
      if (a != imei.charAt(i)) {
        issame = false;
        break;
      }
    }
    return issame;
  }

  /**
   * Accepts 11 to 19 characters that are not all the same. A 15-digit ID with mixed digits passes;
   * an all-zero placeholder or a short value fails. The length is measured before trimming.
   */
  private static Boolean checkimei(String imei) {
    Integer Length = imei.length();
    if (Length > 10 && Length < 20 && !checkimeisame(imei.trim())) {
      return true;
    }
    return false;
  }

  /**
   * Uses the hidden getDeviceIdGemini(int). Slot numbers come from the GEMINI_SIM_1/2 constants
   * when the internal Phone class defines them, and from 0 and 1 otherwise. A missing Phone class
   * or method, or a null ID, makes the whole reader return null.
   */
  private static JSONArray IMEI_initMtkDoubleSim(Context paramContext) {
    try {
      JSONArray SimArray = new JSONArray();
      TelephonyManager telephony = (TelephonyManager) paramContext
          .getSystemService(Context.TELEPHONY_SERVICE);
      Class<?> phoneClass = Class
          .forName("com.android.internal.telephony.Phone");

      Integer SIMId_1 = 0;
      Integer SIMId_2 = 1;

      try {
        Field field1 = phoneClass.getField("GEMINI_SIM_1");
        field1.setAccessible(true);
        SIMId_1 = (Integer) field1.get(null);

        Field field2 = phoneClass.getField("GEMINI_SIM_2");
        field2.setAccessible(true);
        SIMId_2 = (Integer) field2.get(null);
      } catch (Exception e) {
        SIMId_1 = 0;
        SIMId_2 = 1;
      }

      Method method = TelephonyManager.class.getDeclaredMethod(
          "getDeviceIdGemini", int.class);
      String imei1 = (String) method.invoke(telephony, SIMId_1);
      imei1 = imei1.trim();
      String imei2 = (String) method.invoke(telephony, SIMId_2);
      imei2 = imei2.trim();
      if (checkimei(imei1)) {
        // The "Gemini" suffix makes getSimInfoQaulCom look up methods such as
        // getSubscriberIdGemini(int).
        SimArray.put(getSimInfoQaulCom(TelephonyManager.class, telephony,
            SIMId_1, imei1, "Gemini"));
      }
      if (checkimei(imei2)) {
        SimArray.put(getSimInfoQaulCom(TelephonyManager.class, telephony,
            SIMId_2, imei2, "Gemini"));
      }
      return SimArray;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Gets a separate TelephonyManager per slot from the hidden static getDefault(int), then reads
   * each one through the same tryGetSimData path as the standard lookup.
   */
  private static JSONArray IMEI_initMtkSecondDoubleSim(Context paramContext) {
    try {
      JSONArray SimArray = new JSONArray();
      TelephonyManager telephony = (TelephonyManager) paramContext
          .getSystemService(Context.TELEPHONY_SERVICE);

      Class<?> phoneClass = Class
          .forName("com.android.internal.telephony.Phone");

      Integer SIMId_1 = 0;
      Integer SIMId_2 = 1;

      try {
        Field field1 = phoneClass.getField("GEMINI_SIM_1");
        field1.setAccessible(true);
        SIMId_1 = (Integer) field1.get(null);

        Field field2 = phoneClass.getField("GEMINI_SIM_2");
        field2.setAccessible(true);
        SIMId_2 = (Integer) field2.get(null);
      } catch (Exception e) {
        SIMId_1 = 0;
        SIMId_2 = 1;
      }

      // The method is static, so the receiver passed to invoke is ignored.
      Method getDefault = TelephonyManager.class.getMethod("getDefault",
          new Class[] { int.class });
      TelephonyManager phone1 = (TelephonyManager) getDefault.invoke(telephony,
          new Object[] { SIMId_1 });
      TelephonyManager phone2 = (TelephonyManager) getDefault.invoke(telephony,
          new Object[] { SIMId_2 });

      String imei1 = phone1.getDeviceId().trim();
      String imei2 = phone2.getDeviceId().trim();
      if (checkimei(imei1)) {
        JSONObject SimInfo = tryGetSimData(phone1, imei1);
        if (SimInfo != null)
          SimArray.put(SimInfo);
      }
      if (checkimei(imei2)) {
        JSONObject SimInfo = tryGetSimData(phone2, imei2);
        if (SimInfo != null)
          SimArray.put(SimInfo);
      }
      return SimArray;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Asks the internal PhoneFactory for the service name of the second phone, then fetches that
   * manager from the Context the same way as the first.
   */
  private static JSONArray IMEI_initSpreadDoubleSim(Context paramContext) {
    try {
      JSONArray SimArray = new JSONArray();

      Class<?> phoneFactoryCls = Class
          .forName("com.android.internal.telephony.PhoneFactory");
      Method getServiceName = phoneFactoryCls.getMethod("getServiceName",
          String.class, int.class);
      String secondPhoneName = (String) getServiceName.invoke(phoneFactoryCls,
          "phone", 1);

      TelephonyManager manager1 = (TelephonyManager) paramContext
          .getSystemService(Context.TELEPHONY_SERVICE);
      String imei1 = manager1.getDeviceId().trim();
      TelephonyManager manager2 = (TelephonyManager) paramContext
          .getSystemService(secondPhoneName);
      String imei2 = manager2.getDeviceId().trim();
      if (checkimei(imei1)) {
        JSONObject SimInfo = tryGetSimData(manager1, imei1);
        if (SimInfo != null)
          SimArray.put(SimInfo);
      }
      if (checkimei(imei2)) {
        JSONObject SimInfo = tryGetSimData(manager2, imei2);
        if (SimInfo != null)
          SimArray.put(SimInfo);
      }
      return SimArray;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Reads both slots, 0 and 1, through a manager obtained from the "phone_msim" service. Every
   * getter is called reflectively with the slot index and no name suffix.
   */
  private static JSONArray IMEI_initQualcommDoubleSim(Context paramContext) {
    try {
      JSONArray SimArray = new JSONArray();
      Class<?> MSimTelephonyManagerClass = Class
          .forName("android.telephony.MSimTelephonyManager");
      Object MSimTelephonyManager = paramContext
          .getSystemService("phone_msim");

      Integer SIMId_1 = 0;
      Integer SIMId_2 = 1;

      Method method = MSimTelephonyManagerClass.getMethod("getDeviceId",
          int.class);
      String imei1 = (String) method.invoke(MSimTelephonyManager,
          new Object[] { SIMId_1 });
      imei1 = imei1.trim();
      String imei2 = (String) method.invoke(MSimTelephonyManager,
          new Object[] { SIMId_2 });
      imei2 = imei2.trim();
      if (checkimei(imei1)) {
        SimArray.put(getSimInfoQaulCom(MSimTelephonyManagerClass,
            MSimTelephonyManager, SIMId_1, imei1, ""));
      }
      if (checkimei(imei2)) {
        SimArray.put(getSimInfoQaulCom(MSimTelephonyManagerClass,
            MSimTelephonyManager, SIMId_2, imei2, ""));
      }
      return SimArray;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Fills each field by invoking the getter name plus the suffix with the slot index. Each field
   * sits in its own try, so a missing method just leaves that key out. Only the initial put of the
   * ID can throw JSONException.
   */
  private static JSONObject getSimInfoQaulCom(Class<?> MSimTelephonyManagerClass,
      Object MSimTelephonyManager, Integer SIMId, String imei1, String strgemini)
      throws JSONException {
    JSONObject SimInfo = new JSONObject();
    SimInfo.put("imei", imei1);
    try {
      Method getSubscriberId2 = MSimTelephonyManagerClass.getMethod(
          "getSubscriberId" + strgemini, new Class[] { int.class });
      // The getter is invoked twice, once for the null check and once for the value. A null result
      // becomes an empty string, and other results are trimmed.
      SimInfo.put(
          "subscriberId",
          getSubscriberId2.invoke(MSimTelephonyManager, SIMId) == null ? ""
              : ((String) getSubscriberId2.invoke(MSimTelephonyManager, SIMId))
                  .trim());
    } catch (Exception e) {
    }
    try {
      Method getSubscriberId3 = MSimTelephonyManagerClass.getMethod(
          "getSimSerialNumber" + strgemini, new Class[] { int.class });
      SimInfo.put(
          "simSerialNumber",
          getSubscriberId3.invoke(MSimTelephonyManager, SIMId) == null ? ""
              : ((String) getSubscriberId3.invoke(MSimTelephonyManager, SIMId))
                  .trim());
    } catch (Exception e) {
    }
    try {
      Method getSubscriberId4 = MSimTelephonyManagerClass.getMethod(
          "getDataState" + strgemini, new Class[] { int.class });
      SimInfo.put("dataState",
          (Integer) getSubscriberId4.invoke(MSimTelephonyManager, SIMId));
    } catch (Exception e) {
    }
    try {
      Method getSubscriberId5 = MSimTelephonyManagerClass.getMethod(
          "getNetworkType" + strgemini, new Class[] { int.class });
      // The network and phone type ints go through the same string mappers as the standard path,
      // so records from both sources use the same labels.
      SimInfo.put(
          "networkType",
          getNetWorkTypeString(((Integer) (getSubscriberId5.invoke(
              MSimTelephonyManager, SIMId)))));
    } catch (Exception e) {
    }
    try {
      Method getSubscriberId6 = MSimTelephonyManagerClass.getMethod(
          "getNetworkOperator" + strgemini, new Class[] { int.class });
      SimInfo.put("networkOperator",
          (String) (getSubscriberId6.invoke(MSimTelephonyManager, SIMId)));
    } catch (Exception e) {
    }
    try {
      Method getSubscriberId7 = MSimTelephonyManagerClass.getMethod(
          "getPhoneType" + strgemini, new Class[] { int.class });
      SimInfo.put(
          "phoneType",
          getPhoneTypeString(((Integer) (getSubscriberId7.invoke(
              MSimTelephonyManager, SIMId)))));
    } catch (Exception e) {
    }
    try {
      Method getSubscriberId8 = MSimTelephonyManagerClass.getMethod(
          "getSimOperator" + strgemini, new Class[] { int.class });
      SimInfo.put(
          "simOperator",
          getSubscriberId8.invoke(MSimTelephonyManager, SIMId) == null ? ""
              : ((String) getSubscriberId8.invoke(MSimTelephonyManager, SIMId))
                  .trim());
    } catch (Exception e) {
    }
    try {
      Method getSubscriberId9 = MSimTelephonyManagerClass.getMethod(
          "getSimOperatorName" + strgemini, new Class[] { int.class });
      SimInfo.put(
          "simOperatorName",
          getSubscriberId9.invoke(MSimTelephonyManager, SIMId) == null ? ""
              : ((String) getSubscriberId9.invoke(MSimTelephonyManager, SIMId))
                  .trim());
    } catch (Exception e) {
    }
    return SimInfo;
  }
}
