/*
 * Saves the default Locale's language, country, script, variant and display name as JSON in
 * LocaleBackup/locale_settings_backup.json under OtmData's document path, and restores it: rebuild
 * the Locale, make it the default, apply it to the app's resources and restart the launch
 * activity. Backup gets the folder from getBackupDir, while restore spells out the same path
 * itself, so the two must stay in step.
 */
package com.eltevio.management.service.backup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.eltevio.management.ManagementApp;
import com.eltevio.management.data.tcp.OtmData;

import kotlin.io.TextStreamsKt;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocaleManager {
	private File getBackupDir() {
		File backupDir = new File(OtmData.Companion.getDocumentPath(), "LocaleBackup");
		if (!backupDir.exists()) {
			backupDir.mkdirs();
		}
		return backupDir;
	}

	public void backupLocaleSettings() throws JSONException {
		Locale currentLocale = Locale.getDefault();

		File backupDir = getBackupDir();
		File backupFile = new File(backupDir, "locale_settings_backup.json");

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("language", currentLocale.getLanguage());
		jsonObject.put("country", currentLocale.getCountry());
		jsonObject.put("script", currentLocale.getScript());
		jsonObject.put("variant", currentLocale.getVariant());
		jsonObject.put("displayName", currentLocale.getDisplayName());
		// Replaces any earlier file; an IOException is only printed, so the caller sees no
		// failure.
		try (FileWriter fileWriter = new FileWriter(backupFile)) {
			fileWriter.write(jsonObject.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void restoreLocaleSettings() throws JSONException {
		String rootPath = OtmData.Companion.getDocumentPath();
		File backupFile = new File(rootPath, "LocaleBackup/locale_settings_backup.json");

		JSONObject jsonObject;
		// A missing file returns with the locale unchanged; invalid JSON, or no language or
		// country, throws JSONException to the caller.
		try (FileReader fileReader = new FileReader(backupFile)) {
			String jsonString = TextStreamsKt.readText(fileReader);
			jsonObject = new JSONObject(jsonString);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		String language = jsonObject.getString("language");
		String country = jsonObject.getString("country");
		String script = jsonObject.optString("script");
		String variant = jsonObject.optString("variant");

		Locale locale;
		// An absent script reads as empty and takes the constructor, which has no script argument;
		// e.g. zh, TW, Hant needs the Builder.
		if (script.length() > 0) {
			locale = new Locale.Builder().setLanguage(language).setRegion(country).setScript(script).setVariant(variant).build();
		} else {
			locale = new Locale(language, country, variant);
		}

		Locale.setDefault(locale);

		// Apply the locale to the app's configuration and relaunch the app
		Configuration config = ManagementApp.Companion.getContext().getResources().getConfiguration();
		// A copy, so the resources' live Configuration changes only through updateConfiguration
		// below.
		config = new Configuration(config);
		config.setLocale(locale);
		Context context = ManagementApp.Companion.getContext().createConfigurationContext(config);
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			// NEW_TASK is needed to start an activity from a non-activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
