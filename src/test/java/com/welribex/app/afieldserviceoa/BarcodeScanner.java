/*
 * Simulates a paired Bluetooth scanner for the app's tests. pair() registers the device with the
 * default adapter's shadow and creates an RFCOMM socket for it. send() pushes each code into that
 * socket's input once the app has connected.
 */
package com.welribex.app.afieldserviceoa;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Bluetooth barcode scanner 扫描枪, a device: paired with Robolectric's Bluetooth adapter beside
 * the ticket printer; each code it reads goes as a line (CR LF) over the socket the app connected.
 */
public final class BarcodeScanner {
    public static final String ADDRESS = "00:11:22:33:AA:BB";
    public static final String NAME = "扫描枪";
    private final BluetoothSocket socket;

    private BarcodeScanner(BluetoothSocket socket) {
        this.socket = socket;
    }

    /** Pairs the scanner with the (enabled) adapter, keeping the devices paired before. */
    public static BarcodeScanner pair() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        // Keeps devices bonded earlier, such as the printer, in their order; pairing the same
        // device twice adds no duplicate.
        Set<BluetoothDevice> bonded = new LinkedHashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        return new BarcodeScanner(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
    }

    /** The scanner reads the code and sends it with its line end. */
    public void send(String code) throws IOException {
        // The app must have connected the socket before any code is sent.
        if (!socket.isConnected()) {
            throw new AssertionError(NAME + " is not connected");
        }
        shadowOf(socket).getInputStreamFeeder().write((code + "\r\n").getBytes(StandardCharsets.UTF_8));
        shadowOf(socket).getInputStreamFeeder().flush();
    }
}
