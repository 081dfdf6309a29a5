/*
 * Reads device facts straight from android.os.Build.
 */
package com.welribex.b2bclient.network.util;

import android.os.Build;

import java.util.UUID;

/**
 * Device facts sent with every request.
 */
public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * An id built from the build fields of the device, the same on every call and without any
     * permission.
     */
    public static String getUniquePsuedoID() {
        // Each length mod 10 adds one digit, so devId is "35" plus six digits; a BOARD of length
        // 12, for example, adds 2. Devices sharing these lengths and fingerprint get the same id.
        String devId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String serial = Build.FINGERPRINT == null ? "serial" : Build.FINGERPRINT;
        // The two int hashes, widened to long, become the high and low halves of the UUID.
        return new UUID(devId.hashCode(), serial.hashCode()).toString();
    }
}
