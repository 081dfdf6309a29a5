/*
 * Keeps one printer connection for the whole app: getDefaultService returns one instance holding
 * the default adapter and an inner PrinterService that owns the socket. connect checks the address
 * and hands the device to PrinterService, which closes any old link, connects on a background
 * thread, saves the address and moves its state. Every state change updates isBlutToothConnected
 * and posts a status event on the main thread. printString writes through the same service, while
 * openBluetooth and initDialog guide the user to turn Bluetooth on and pick a paired printer.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.welribex.app.afieldserviceoa.bean.eventbus.BluetoothStatusBean;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The one connection to the Bluetooth ticket printer (serial port profile over RFCOMM). The
 * address of the printer last connected is kept in the preferences (setBluetoothAddress), so the
 * app reconnects to it on start; every change of the link is posted on the EventBus as a
 * BluetoothStatusBean.
 */
public class BlueToothUtils {

    /**
     * The service record UUID passed to createRfcommSocketToServiceRecord; the printer must offer
     * a service under it.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Created lazily under the class lock in getDefaultService.
     */
    private static BlueToothUtils sInstance;

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    /** The printer link; its state is STATE_CONNECTED (3) while a printer is connected. */
    public final PrinterService mService = new PrinterService();
    /**
     * Written only by setState, and true exactly while the state is STATE_CONNECTED.
     */
    public boolean isBlutToothConnected;

    private BlueToothUtils(Context context) {
        // Only the application context is kept, since this singleton outlives any activity.
        mContext = context.getApplicationContext();
        // Null on a device without Bluetooth, and each public path checks for that before it uses
        // the adapter.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static synchronized BlueToothUtils getDefaultService(Context context) {
        if (sInstance == null) {
            sInstance = new BlueToothUtils(context);
        }
        return sInstance;
    }

    public boolean isBlueToothisOpen() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    /**
     * Starts connecting to the printer at address; false when Bluetooth is off or the address is
     * not valid. The outcome arrives later as a BluetoothStatusBean.
     */
    public boolean connect(String address) {
        // A malformed address is rejected here, before getRemoteDevice, which would throw
        // IllegalArgumentException on it.
        if (!isBlueToothisOpen() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        mService.connect(mAdapter.getRemoteDevice(address));
        // True only means the attempt has started. Success or failure arrives later as a status
        // event.
        return true;
    }

    /**
     * Sends text to the printer in GBK, the encoding of the ticket printers.
     */
    public void printString(String message) {
        try {
            // If no printer is connected, write returns early and the text is dropped silently. A
            // write error closes the link.
            mService.write(message.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog listing the paired devices; a tap connects to that printer.
     */
    public Dialog initDialog(Context context) {
        // devices and names are filled in the same order, so the tapped index which picks the
        // matching device.
        final List<BluetoothDevice> devices = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (mAdapter != null) {
            Set<BluetoothDevice> bonded = mAdapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    devices.add(device);
                    // A device without a name is listed by its address.
                    names.add(device.getName() == null ? device.getAddress() : device.getName());
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("选择打印机");
        if (devices.isEmpty()) {
            // With no paired device there is nothing to choose, so the dialog only shows this
            // message and the Cancel button.
            builder.setMessage("没有已配对的蓝牙设备,请先在系统设置中配对打印机");
        } else {
            builder.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    connect(devices.get(which).getAddress());
                    dialog.dismiss();
                }
            });
        }
        return builder.setNegativeButton("取消", null).create();
    }

    /**
     * With Bluetooth off, asks the user to turn it on (the answer comes to the activity's
     * onActivityResult with requestCode); with it on, shows the printer dialog.
     */
    public void openBluetooth(Activity activity, int requestCode, Dialog dialog) {
        if (mAdapter == null) {
            T.showShort("本机没有找到蓝牙硬件或驱动");
        } else if (!mAdapter.isEnabled()) {
            // The dialog is not shown on this path. Going on to the printer choice is left to
            // onActivityResult once Bluetooth is on.
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        } else if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Same as the Activity version, except that the enable result comes back to the fragment's
     * onActivityResult.
     */
    public void openBluetooth(Fragment fragment, int requestCode, Dialog dialog) {
        if (mAdapter == null) {
            T.showShort("本机没有找到蓝牙硬件或驱动");
        } else if (!mAdapter.isEnabled()) {
            fragment.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        } else if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Posted on the default EventBus. Subscribers receive the mapped BluetoothStatusBean status,
     * not the raw PrinterService state.
     */
    private void postStatus(int status) {
        BluetoothStatusBean bean = new BluetoothStatusBean();
        bean.setBlueToothStatus(status);
        EventBus.getDefault().post(bean);
    }

    /**
     * The RFCOMM link to one printer: connecting runs on its own thread, writing on the caller's.
     */
    public class PrinterService {
        public static final int STATE_NONE = 0;
        public static final int STATE_LISTEN = 1;
        public static final int STATE_CONNECTING = 2;
        public static final int STATE_CONNECTED = 3;

        /**
         * Guarded by this service's lock, as are mSocket and mOut.
         */
        private int mState = STATE_NONE;
        private BluetoothSocket mSocket;
        private OutputStream mOut;
        /**
         * Events are posted through the main looper, so subscribers get them on the UI thread
         * whichever thread changed the state.
         */
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());

        public synchronized int getState() {
            return mState;
        }

        private synchronized void setState(int state) {
            mState = state;
            isBlutToothConnected = state == STATE_CONNECTED;
            // STATE_CONNECTED maps to CONNECTED and STATE_CONNECTING to CONNECTING. Every other
            // value, STATE_LISTEN included, maps to CLOSE.
            final int status;
            if (state == STATE_CONNECTED) {
                status = BluetoothStatusBean.CONNECTED;
            } else if (state == STATE_CONNECTING) {
                status = BluetoothStatusBean.CONNECTING;
            } else {
                status = BluetoothStatusBean.CLOSE;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    postStatus(status);
                }
            });
        }

        public synchronized void connect(final BluetoothDevice device) {
            // Any old link is closed first, so at most one socket is open; if a link existed, stop
            // also posts CLOSE before CONNECTING.
            stop();
            setState(STATE_CONNECTING);
            new Thread("printer-connect") {
                @Override
                public void run() {
                    BluetoothSocket socket = null;
                    try {
                        // A running device scan slows a connection down, so discovery is cancelled
                        // first.
                        mAdapter.cancelDiscovery();
                        socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                        // Blocks until the link is up or fails, which is why this code runs off
                        // the caller's thread.
                        socket.connect();
                        OutputStream out = socket.getOutputStream();
                        // Socket and stream are set under the service lock, so write and stop see
                        // both together.
                        synchronized (PrinterService.this) {
                            mSocket = socket;
                            mOut = out;
                        }
                        // The address is saved before the state turns CONNECTED, so it is already
                        // stored when listeners hear of the connection.
                        SharedPreferencesUtil.getInstance(mContext).setBluetoothAddress(device.getAddress());
                        setState(STATE_CONNECTED);
                    } catch (IOException e) {
                        // On failure the half-open socket is closed and the state goes back to
                        // STATE_NONE, which is posted as CLOSE.
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                        setState(STATE_NONE);
                    }
                }
            }.start();
        }

        public synchronized void write(byte[] data) {
            // Bytes written while not connected are dropped without an error.
            if (mState != STATE_CONNECTED || mOut == null) {
                return;
            }
            try {
                mOut.write(data);
                mOut.flush();
            } catch (IOException e) {
                // A failed write is treated as a lost link: stop closes the socket and posts
                // CLOSE.
                stop();
            }
        }

        public synchronized void stop() {
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException ignored) {
                }
            }
            mSocket = null;
            mOut = null;
            // Only a real change is posted, so stopping an idle service sends no CLOSE event.
            if (mState != STATE_NONE) {
                setState(STATE_NONE);
            }
        }
    }
}
