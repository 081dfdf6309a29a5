/*
 * Shows a title-less list of Bluetooth devices and passes the chosen address to the listener. The
 * bonded devices come first, then any device the adapter reports during a discovery the user
 * starts from the search label. addDevice keeps mAddresses and the adapter's rows in step, so a
 * row's position indexes its address. The receiver is registered in onStart and unregistered in
 * onStop, and discovery is cancelled both on a pick and on stop. The search label is disabled
 * while discovery runs and is enabled again when the finished broadcast arrives.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.dialog;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the paired Bluetooth devices and those found by a search ("搜索设备"), each as name and
 * address; picking one closes the dialog and hands its address to the listener.
 */
public class SppDevicesConnectDialog extends DialogFragment {

    /**
     * Receives the address of the picked device, and only after the dialog has been dismissed.
     */
    public interface OnDeviceSelectListener {
        void onDeviceSelected(String address);
    }

    private final OnDeviceSelectListener mListener;
    /**
     * Addresses in row order: row n of the list view maps to mAddresses.get(n), and addDevice
     * never adds an address twice.
     */
    private final List<String> mAddresses = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvSearch;
    /**
     * Null when the device has no Bluetooth adapter; every use checks for this, so the dialog then
     * shows an empty list and search does nothing.
     */
    private BluetoothAdapter mBluetoothAdapter;

    public SppDevicesConnectDialog(OnDeviceSelectListener listener) {
        mListener = listener;
    }

    public SppDevicesConnectDialog() {
        // Without a listener, picking a device only closes the dialog.
        this(null);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Found devices go through addDevice, which drops an address already listed, so a
            // bonded device seen again in discovery gets no second row.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    addDevice(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                // Discovery has ended, whether on its own or through cancelDiscovery, so the label
                // is restored and a new search can start.
                mTvSearch.setText("搜索设备");
                mTvSearch.setEnabled(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title has to be removed before the dialog's content is set, which is why this runs
        // first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_spp_devices, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_spp_devices);
        mTvSearch = (TextView) view.findViewById(R.id.tv_spp_devices_search);
        // Drops addresses left from an earlier view of this instance, because the adapter built
        // next starts empty and positions must match.
        mAddresses.clear();
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            String address = mAddresses.get(position);
            if (mBluetoothAdapter != null) {
                // Discovery is stopped before the dialog leaves, so scanning does not go on after
                // a device is chosen.
                mBluetoothAdapter.cancelDiscovery();
            }
            dismiss();
            if (mListener != null) {
                mListener.onDeviceSelected(address);
            }
        });
        mTvSearch.setOnClickListener(v -> startSearch());
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            Set<BluetoothDevice> bonded = mBluetoothAdapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    addDevice(device);
                }
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Found devices and the end of discovery are heard only while the dialog is started;
        // onStop unregisters this same receiver.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(mReceiver);
        if (mBluetoothAdapter != null) {
            // Cancelled on stop as well, so a dialog closed without a pick does not leave the
            // adapter scanning.
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    private void startSearch() {
        if (mBluetoothAdapter == null) return;
        // A discovery already running is cancelled first, so pressing search restarts the scan.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        // The label changes only when startDiscovery reports that it started; on failure the label
        // stays enabled for another try.
        if (mBluetoothAdapter.startDiscovery()) {
            mTvSearch.setText("正在搜索...");
            mTvSearch.setEnabled(false);
        }
    }

    private void addDevice(BluetoothDevice device) {
        String address = device.getAddress();
        if (mAddresses.contains(address)) return;
        mAddresses.add(address);
        String name = device.getName();
        // A device without a name shows an empty first line, with its address on the second line.
        mAdapter.add((name == null ? "" : name) + "\n" + address);
    }
}
