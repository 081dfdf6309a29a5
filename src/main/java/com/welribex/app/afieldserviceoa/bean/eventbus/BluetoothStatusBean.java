/*
 * Holds one Bluetooth state for passing around; the setter stores whatever int it gets, which is
 * meant to be one of the four constants.
 */
package com.welribex.app.afieldserviceoa.bean.eventbus;

public class BluetoothStatusBean {
    public static final int CLOSE = 0;
    public static final int OPEN = 1;
    public static final int CONNECTED = 2;
    public static final int CONNECTING = 3;
    /**
     * 蓝牙状态
     */
    public int blueToothSatatus;

    public void setBlueToothStatus(int blueToothSatatus) {
        this.blueToothSatatus = blueToothSatatus;
    }
}
