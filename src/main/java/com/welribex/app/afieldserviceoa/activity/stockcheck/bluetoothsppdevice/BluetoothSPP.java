/*
 * Wraps the default Bluetooth adapter. Two flags, set by setupService and startService, gate
 * connect. connect opens an RFCOMM socket on a new thread and, on success, starts a reader thread
 * for that socket. A generation counter is bumped under the object's lock by every close, so a
 * connect that finishes late can see it was superseded and drop its socket. The reader cuts bytes
 * into lines and posts each to the main thread, as every listener call is. A cancelled reader
 * reports nothing; one whose link broke reports a disconnect.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.bluetoothsppdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Serial-port (SPP, RFCOMM) link to a Bluetooth barcode scanner. After setupService and
 * startService, connect(address) opens the link; every line the device sends (ended by CR or LF)
 * is handed to the data listener as bytes and text. All listener calls run on the main thread.
 */
public class BluetoothSPP {

    /** Serial port profile, the service a scanner offers. */
    private static final UUID UUID_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface OnDataReceivedListener {
        void onDataReceived(byte[] data, String message);
    }

    public interface BluetoothConnectionListener {
        void onDeviceConnected(String name, String address);

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    /**
     * This is null on devices without Bluetooth; isBluetoothEnabled checks for null before using
     * it.
     */
    private final BluetoothAdapter mAdapter;
    /**
     * Every listener call is posted here, so calls run on the main thread in the order they were
     * posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnDataReceivedListener mDataListener;
    private BluetoothConnectionListener mConnectionListener;
    private boolean mServiceSetUp;
    private boolean mServiceStarted;
    /**
     * The reader of the current link, or null. It is only set or cleared while holding this
     * object's lock.
     */
    private ConnectedThread mConnection;
    /**
     * Counts closeConnection calls. A connect attempt remembers the value it saw and keeps its
     * socket only if no close has happened since.
     */
    private int mConnectGeneration;

    public BluetoothSPP(Context context) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothAvailable() {
        return mAdapter != null;
    }

    public boolean isBluetoothEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public boolean isServiceAvailable() {
        return mServiceSetUp && mServiceStarted;
    }

    public void setupService() {
        mServiceSetUp = true;
    }

    /**
     * Makes connect usable. The remote side is reached through the serial port profile whether it
     * is a phone (isAndroid) or a plain device such as a scanner.
     */
    public void startService(boolean isAndroid) {
        // A startService call before setupService is ignored, so both are needed, in that order.
        if (!mServiceSetUp) return;
        mServiceStarted = true;
    }

    /**
     * The kind of the next device to connect to; both kinds use the serial port profile.
     */
    public void setDeviceTarget(boolean isAndroid) {
    }

    public void stopService() {
        mServiceStarted = false;
        mServiceSetUp = false;
        // This also drops the current link without a disconnect callback, because cancel marks the
        // reader as cancelled.
        closeConnection();
    }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        mDataListener = listener;
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
        mConnectionListener = listener;
    }

    /**
     * Opens the link to the device with this address on a worker thread, dropping any earlier
     * link first. The connection listener hears the outcome.
     */
    public void connect(String address) {
        // The failure is posted rather than called directly, so the listener hears it after
        // connect returns, just as it would for a failed socket.
        if (!isServiceAvailable() || !isBluetoothEnabled()) {
            postFailed();
            return;
        }
        final int generation;
        // The close and the read of the generation happen under one lock, so no other close can
        // come between them. For example, a counter at 3 becomes 4, and this attempt keeps 4.
        synchronized (this) {
            closeConnection();
            generation = mConnectGeneration;
        }
        final BluetoothDevice device = mAdapter.getRemoteDevice(address);
        new Thread(() -> {
            // Any device discovery is stopped before connecting, because discovery competes with
            // the connection for the radio.
            mAdapter.cancelDiscovery();
            BluetoothSocket socket = null;
            try {
                socket = device.createRfcommSocketToServiceRecord(UUID_SPP);
                // This call blocks until it connects or fails, which is why it runs on this worker
                // thread and not on the caller's.
                socket.connect();
            } catch (IOException | SecurityException e) {
                // The socket is null if createRfcommSocketToServiceRecord threw, and closeQuietly
                // skips null.
                closeQuietly(socket);
                postFailed();
                return;
            }
            ConnectedThread connection = new ConnectedThread(socket);
            synchronized (BluetoothSPP.this) {
                // For example, connect("A") saw 4, then connect("B") or stopService raised it to
                // 5. A's thread finds 4 != 5, closes its socket and reports nothing.
                if (generation != mConnectGeneration) {
                    closeQuietly(socket);
                    return;
                }
                mConnection = connection;
            }
            String name = device.getName();
            mMainHandler.post(() -> {
                if (mConnectionListener != null) {
                    mConnectionListener.onDeviceConnected(name, device.getAddress());
                }
            });
            // The reader starts after the connected call is posted, so onDeviceConnected is queued
            // before any onDataReceived from this link.
            connection.start();
        }).start();
    }

    private synchronized void closeConnection() {
        // The counter is bumped even when there is no link, so an attempt that is still connecting
        // is invalidated too.
        mConnectGeneration++;
        if (mConnection != null) {
            // cancel closes the socket, which makes the reader's blocked read end and its loop
            // exit.
            mConnection.cancel();
            mConnection = null;
        }
    }

    private void postFailed() {
        mMainHandler.post(() -> {
            if (mConnectionListener != null) {
                mConnectionListener.onDeviceConnectionFailed();
            }
        });
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket == null) return;
        try {
            // A failed close is ignored, and the socket is treated as finished either way.
            socket.close();
        } catch (IOException e) {
            // nothing more to release
        }
    }

    /**
     * Reads the open link until it breaks or is cancelled, cutting the stream into lines.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mSocket;
        /**
         * Volatile because the caller's thread sets it and the reader thread reads it.
         */
        private volatile boolean mCancelled;

        ConnectedThread(BluetoothSocket socket) {
            mSocket = socket;
        }

        @Override
        public void run() {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            try {
                InputStream in = mSocket.getInputStream();
                int b;
                // Reads one byte at a time until end of stream (-1) or an IOException.
                while ((b = in.read()) != -1) {
                    if (b == '\r' || b == '\n') {
                        // Empty lines are skipped, so CR LF gives one message: "AB\r\n" yields a
                        // single call with the bytes of AB and the text "AB".
                        if (line.size() > 0) {
                            final byte[] data = line.toByteArray();
                            // The copy is taken before reset, so the posted array stays intact
                            // while the next line builds up.
                            line.reset();
                            final String message = new String(data, "UTF-8");
                            mMainHandler.post(() -> {
                                // The listener is read when the post runs, so a listener replaced
                                // after the line arrived still gets it.
                                if (mDataListener != null) {
                                    mDataListener.onDataReceived(data, message);
                                }
                            });
                        }
                    } else {
                        line.write(b);
                    }
                }
            } catch (IOException e) {
                // the link broke or was closed
            }
            // Any bytes after the last CR or LF are not delivered once the loop ends.
            closeQuietly(mSocket);
            // A cancelled reader was dropped by closeConnection, which has already cleared or
            // replaced mConnection, so it reports no disconnect.
            if (!mCancelled) {
                synchronized (BluetoothSPP.this) {
                    // Identity is checked so that a newer link set in the meantime is not cleared.
                    if (mConnection == this) {
                        mConnection = null;
                    }
                }
                mMainHandler.post(() -> {
                    if (mConnectionListener != null) {
                        mConnectionListener.onDeviceDisconnected();
                    }
                });
            }
        }

        void cancel() {
            // The flag is set before closing, so run, woken by the close, already sees it.
            mCancelled = true;
            closeQuietly(mSocket);
        }
    }
}
