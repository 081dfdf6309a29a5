/*
 * Stands in for a Bluetooth ticket printer. pair() turns on the shadow default adapter, bonds one
 * device with a fixed address and name, and sets this object as the output stream of an RFCOMM
 * socket of that device, so what the app writes lands in an in-memory buffer. text decodes the
 * whole buffer as GBK. news returns only what arrived since its previous call, with control
 * sequences stripped. clear resets both.
 */
package com.welribex.app.afieldserviceoa;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Bluetooth ticket printer, a device: one printer paired with Robolectric's Bluetooth adapter,
 * whose socket keeps every byte the app writes to it (the printers read GBK).
 */
public final class TicketPrinter extends PipedOutputStream {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final String NAME = "票据打印机";
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * A count of decoded characters already returned by news, not of bytes.
     */
    private int read;

    private TicketPrinter() {
    }

    /** Turns Bluetooth on and pairs the printer. */
    public static TicketPrinter pair() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        TicketPrinter printer = new TicketPrinter();
        shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(printer);
        return printer;
    }

    /**
     * Synchronized because the app writes from its own thread while the test reads.
     */
    @Override
    public synchronized void write(int b) {
        bytes.write(b);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        bytes.write(b, off, len);
    }

    /**
     * Does nothing: bytes are kept as soon as they are written.
     */
    @Override
    public void flush() {
    }

    /** All that was printed. */
    public synchronized String text() {
        return new String(bytes.toByteArray(), Charset.forName("GBK"));
    }

    /** What was printed since the last call, without the printer's control characters. */
    public synchronized String news() {
        String all = text();
        // Math.min keeps substring in range if the decoded text is ever shorter than the length
        // last read.
        String news = all.substring(Math.min(read, all.length()));
        read = all.length();
        return news.replace("\u001b@", "").replaceAll("[\\x1b\\x1d][\\x20-\\x7e].", "")
                .replaceAll("[\\x00-\\x09\\x0b-\\x1f]", "");
    }

    public synchronized void clear() {
        bytes.reset();
        read = 0;
    }
}
