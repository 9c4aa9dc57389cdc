/*
 * Saves the adapter's bonded Bluetooth devices as a name/address CSV in a BluetoothBackup folder
 * under the document path. Restoring reads that file back and starts a PIN pairing request
 * activity for each row.
 */
package com.eltevio.management.service.backup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.eltevio.management.ManagementApp;
import com.eltevio.management.data.tcp.OtmData;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Set;

public final class BlueToothManager {

    /**
     * Creates the folder on first use; the mkdirs result is ignored.
     */
    private File getBackupDir() {
        File backupDir = new File(OtmData.Companion.getDocumentPath(), "BluetoothBackup");
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        return backupDir;
    }

    /**
     * The file is rewritten on each call. With no adapter it holds only the header row.
     */
    public void backupBluetoothSettings() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = (bluetoothAdapter != null) ? bluetoothAdapter.getBondedDevices() : null;

        File backupDir = getBackupDir();
        File backupFile = new File(backupDir, "bluetooth_settings_backup.csv");
        try (FileWriter writer = new FileWriter(backupFile)) {
            writer.write("Name,Address\n");
            if (pairedDevices != null) {
                for (BluetoothDevice device : pairedDevices) {
                    // Both fields go through UserBackupManager.quote, which writes a format that
                    // restoreBluetoothSettings reads back with splitRow.
                    writer.write(UserBackupManager.quote(device.getName()) + "," + UserBackupManager.quote(device.getAddress()) + "\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fixed path that backupBluetoothSettings writes. A missing file raises
     * FileNotFoundException, an IOException, which is caught and printed.
     */
    public void restoreBluetoothSettings() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        File backupFile = new File(OtmData.Companion.getDocumentPath(), "BluetoothBackup/bluetooth_settings_backup.csv");

        try (BufferedReader reader = new BufferedReader(new FileReader(backupFile))) {
            String line;
            // Skip the header line
            reader.readLine();
            while ((line = reader.readLine()) != null) {
                // Split on the commas between the quoted fields, so a name containing a comma stays whole.
                List<String> data = UserBackupManager.splitRow(line);

                // A row that splits into more or fewer than two fields is skipped.
                if (data.size() != 2) continue;

                String deviceName = data.get(0);
                String deviceAddress = data.get(1);

                // With no adapter, every row is read but no pairing is started.
                BluetoothDevice device = (bluetoothAdapter != null) ? bluetoothAdapter.getRemoteDevice(deviceAddress) : null;

                if (device != null) {
                    // Initiate pairing
                    Intent intent = new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST);
                    intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                    intent.putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN);
                    // startActivity is called on the application context rather than an Activity,
                    // and Android requires this flag for that.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ManagementApp.Companion.getContext().startActivity(intent);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
