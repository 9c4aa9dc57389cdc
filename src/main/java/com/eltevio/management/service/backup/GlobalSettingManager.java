/*
 * Saves a fixed list of Settings.Global keys and their values to
 * SettingsBackup/global_settings_backup.csv under the document path, and writes them back from
 * that file. Backup creates the folder, writes a header and one quoted name/value row per key.
 * Restore must run after a backup has produced the file: it skips the header and applies every row
 * that has exactly two fields. Both methods only print IOExceptions and report nothing to the
 * caller.
 */
package com.eltevio.management.service.backup;

import android.provider.Settings;

import com.eltevio.management.ManagementApp;
import com.eltevio.management.data.tcp.OtmData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class GlobalSettingManager {

	/**
	 * Creates the folder when it is absent. The result of mkdirs is not checked, so a failure
	 * shows up later when the FileWriter opens.
	 */
	private File getBackupDir() {
		File backupDir = new File(OtmData.Companion.getDocumentPath(), "SettingsBackup");
		if (!backupDir.exists()) {
			backupDir.mkdirs();
		}
		return backupDir;
	}

	public void backupGlobalSettings() {
		// 백업할 전역 설정 목록
		List<String> globalSettingNames = Arrays.asList(
				Settings.Global.ADB_ENABLED,
				Settings.Global.AIRPLANE_MODE_ON,
				Settings.Global.AIRPLANE_MODE_RADIOS,
				Settings.Global.ALWAYS_FINISH_ACTIVITIES,
				Settings.Global.ANIMATOR_DURATION_SCALE,
				Settings.Global.APPLY_RAMPING_RINGER,
				Settings.Global.AUTO_TIME,
				Settings.Global.AUTO_TIME_ZONE,
				Settings.Global.BLUETOOTH_ON,
				Settings.Global.BOOT_COUNT,
				Settings.Global.CONTACT_METADATA_SYNC_ENABLED,
				Settings.Global.DATA_ROAMING,
				Settings.Global.DEBUG_APP,
				Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
				Settings.Global.DEVICE_NAME,
				Settings.Global.DEVICE_PROVISIONED,
				Settings.Global.HTTP_PROXY,
				Settings.Global.MODE_RINGER,
				Settings.Global.NAME,
				Settings.Global.NETWORK_PREFERENCE,
				Settings.Global.RADIO_BLUETOOTH,
				Settings.Global.RADIO_CELL,
				Settings.Global.RADIO_NFC,
				Settings.Global.RADIO_WIFI,
				Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
				Settings.Global.TRANSITION_ANIMATION_SCALE,
				Settings.Global.USB_MASS_STORAGE_ENABLED,
				Settings.Global.USE_GOOGLE_MAIL,
				Settings.Global.VALUE,
				Settings.Global.WIFI_DEVICE_OWNER_CONFIGS_LOCKDOWN,
				Settings.Global.WIFI_MAX_DHCP_RETRY_COUNT,
				Settings.Global.WIFI_MOBILE_DATA_TRANSITION_WAKELOCK_TIMEOUT_MS,
				Settings.Global.WIFI_ON,
				Settings.Global.WIFI_WATCHDOG_ON,
				Settings.Global.WINDOW_ANIMATION_SCALE
		);

		File backupDir = getBackupDir();

		// CSV 파일 생성
		File backupFile = new File(backupDir, "global_settings_backup.csv");
		try (FileWriter writer = new FileWriter(backupFile)) {
			writer.write("Setting,Value\n");
			for (String settingName : globalSettingNames) {
				// Returns null for a key that has no stored value.
				String settingValue = Settings.Global.getString(ManagementApp.Companion.getContext().getContentResolver(), settingName);
				// An unset (null) value is written as an empty field, which restores it unset.
				writer.write(UserBackupManager.quote(settingName) + "," + UserBackupManager.quote(settingValue) + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void restoreGlobalSettings() {
		// Same path that backupGlobalSettings writes to. A missing file raises
		// FileNotFoundException, an IOException, which the catch below prints.
		File backupFile = new File(OtmData.Companion.getDocumentPath(), "SettingsBackup/global_settings_backup.csv");

		try (BufferedReader reader = new BufferedReader(new FileReader(backupFile))) {
			String line;

			// Skip the header
			reader.readLine();

			// Read and apply each global setting
			while ((line = reader.readLine()) != null) {
				// Split the line on the commas between the quoted fields and unquote them
				List<String> values = UserBackupManager.splitRow(line);
				// Rows that split into any other number of fields are ignored.
				if (values.size() == 2) {
					String settingName = values.get(0);
					String settingValue = values.get(1);

					// Writing global settings needs the WRITE_SECURE_SETTINGS permission. Without
					// it the resulting SecurityException is not an IOException, so it passes out
					// of this method.
					Settings.Global.putString(ManagementApp.Companion.getContext().getContentResolver(), settingName, settingValue);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
