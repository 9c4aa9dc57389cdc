/*
 * Applies screen settings from a control request through DeviceAdmin and reports a result for each
 * entry: brightness level, automatic brightness mode and screen-off timeout. When both the
 * brightness-level and adaptive-brightness entries are present, setBrightnessSettings swaps them
 * before applying, so they are applied in reverse of their request order. Each entry is followed
 * by a two-second pause. Afterwards the results are swapped back so they line up with the request.
 * A value must parse as an int before anything is written, and the timeout is converted to
 * milliseconds first.
 */
package com.eltevio.management.service.control;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.eltevio.management.DeviceAdmin;
import com.eltevio.management.ManagementApp;
import com.eltevio.management.data.tcp.BrightnessData;
import com.eltevio.management.data.tcp.BrightnessDataResult;
import com.eltevio.management.data.tcp.OtmData;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Objects;

public final class BrightnessSettingManager {
    private final String TAG;

    // Seconds to milliseconds; 0 means the screen never turns off.
    private final String getTimeoutValue(String timeout) {
        // A non-numeric value ends in the catch and yields an empty string, which the caller still
        // passes on to setScreenSetting. Example: "30" gives "30000", and "0" gives "2147483647".
        String failedTimeout;
        try {
            int timeoutInt = Integer.parseInt(timeout);
            if (timeoutInt == 0) {
                timeoutInt = Integer.MAX_VALUE;
            } else {
                timeoutInt *= 1000;
            }

            return String.valueOf(timeoutInt);

        } catch (Exception e) {
            e.printStackTrace();
            failedTimeout = "";
        }

        return failedTimeout;
    }

    private final boolean isStringConvertibleToInt(String value) {
        // toIntOrNull gives null for an empty string, non-digit text, or a number outside int
        // range, e.g. "3000000000", so all of these are rejected.
        return StringsKt.toIntOrNull(value) != null;
    }

    /**
     * A value rejected by isStringConvertibleToInt returns FAILURE before anything is written. A
     * name matching none of the three keys writes nothing but still returns SUCCESS. A write that
     * the device refuses, or any exception while writing, yields FAILURE.
     */
    private final String setBrightnessSetting(String brightness_name, String brightness_value) {
        try {
            if (!this.isStringConvertibleToInt(brightness_value)) {
                return OtmData.ControlSettingResult.FAILURE.getValue();
            }

            // Each branch maps the request name to a system setting key. The context is fetched
            // from ManagementApp on each call rather than stored.
            if (Objects.equals(brightness_name, OtmData.BrightnessName.SCREEN_BRIGHTNESS.getValue())) {
                Log.i(this.TAG, "SCREEN_BRIGHTNESS");
                Context context = ManagementApp.Companion.getContext();

                if (!DeviceAdmin.Companion.setScreenSetting(context, "screen_brightness", brightness_value)) {
                    return OtmData.ControlSettingResult.FAILURE.getValue();
                }
            } else if (Objects.equals(brightness_name, OtmData.BrightnessName.AUTOMATIC_BRIGHTNESS_ADJUSTMENT.getValue())) {
                Log.i(this.TAG, "AUTOMATIC_BRIGHTNESS_ADJUSTMENT");
                Context context = ManagementApp.Companion.getContext();

                if (!DeviceAdmin.Companion.setScreenSetting(context, "screen_brightness_mode", brightness_value)) {
                    return OtmData.ControlSettingResult.FAILURE.getValue();
                }
            } else if (Objects.equals(brightness_name, OtmData.BrightnessName.SCREEN_OFF_TIMEOUT.getValue())) {
                Log.i(this.TAG, "SCREEN_OFF_TIMEOUT");
                Context context = ManagementApp.Companion.getContext();

                // Only the timeout goes through getTimeoutValue, so a value of "60" is written as
                // "60000".
                if (!DeviceAdmin.Companion.setScreenSetting(context, "screen_off_timeout", this.getTimeoutValue(brightness_value))) {
                    return OtmData.ControlSettingResult.FAILURE.getValue();
                }
            }

            return OtmData.ControlSettingResult.SUCCESS.getValue();
        } catch (Exception e) {
            e.printStackTrace();
            return OtmData.ControlSettingResult.FAILURE.getValue();
        }
    }

    // Swaps the positions of the brightness level and adaptive brightness entries.
    private final ArrayList<BrightnessData> swapBrightnessElements(ArrayList<BrightnessData> brightnessData) {
        // -1 means "not found", and a swap happens only when both names are present. If a name
        // repeats, the later index overwrites the earlier one, so its last occurrence is swapped.
        // Example: [level, adaptive, timeout] becomes [adaptive, level, timeout].
        int brightnessLevelIndex = -1;
        int automaticBrightnessAdjustmentIndex = -1;

        try {
            int size = brightnessData.size();

            for (int i = 0; i < size; ++i) {
                String name = brightnessData.get(i).getBrightness_name();
                // A null name makes the string switch throw. The catch then returns the list
                // unchanged, because no swap has happened yet.
                switch (name) {
                    case "brightness level":
                        brightnessLevelIndex = i;
                        break;
                    case "adaptive brightness":
                        automaticBrightnessAdjustmentIndex = i;
                }
            }

            if (brightnessLevelIndex != -1 && automaticBrightnessAdjustmentIndex != -1) {
                // The swap edits the passed list in place, so the caller's list is reordered as
                // well as returned.
                BrightnessData temp = brightnessData.get(brightnessLevelIndex);
                brightnessData.set(brightnessLevelIndex, brightnessData.get(automaticBrightnessAdjustmentIndex));
                brightnessData.set(automaticBrightnessAdjustmentIndex, temp);
            }

            return brightnessData;
        } catch (Exception e) {
            e.printStackTrace();
            return brightnessData;
        }
    }

    // Swaps the positions of the brightness level and adaptive brightness results.
    private final ArrayList<BrightnessDataResult> swapBrightnessElementsResult(ArrayList<BrightnessDataResult> brightnessData) {
        // Follows the same rules as swapBrightnessElements. Applied to results built from the
        // swapped list, it puts them back into request order.
        int brightnessLevelIndex = -1;
        int automaticBrightnessAdjustmentIndex = -1;

        try {
            int size = brightnessData.size();

            for (int i = 0; i < size; ++i) {
                String name = brightnessData.get(i).getBrightness_name();
                switch (name) {
                    case "brightness level":
                        brightnessLevelIndex = i;
                        break;
                    case "adaptive brightness":
                        automaticBrightnessAdjustmentIndex = i;
                }
            }

            if (brightnessLevelIndex != -1 && automaticBrightnessAdjustmentIndex != -1) {
                BrightnessDataResult temp = brightnessData.get(brightnessLevelIndex);
                brightnessData.set(brightnessLevelIndex, brightnessData.get(automaticBrightnessAdjustmentIndex));
                brightnessData.set(automaticBrightnessAdjustmentIndex, temp);
            }

            return brightnessData;
        } catch (Exception e) {
            e.printStackTrace();
            return brightnessData;
        }
    }

    public final void setBrightnessSettings(@NotNull ArrayList<BrightnessData> brightnessData, @NotNull ArrayList<BrightnessDataResult> brightnessDataResult) {
        ArrayList<BrightnessDataResult> tempBrightnessDataResult = new ArrayList<>();
        // Because the swap works in place, the caller's brightnessData stays in swapped order
        // after this call.
        ArrayList<BrightnessData> tempBrightnessData = this.swapBrightnessElements(brightnessData);
        int size = tempBrightnessData.size();

        for (int i = 0; i < size; ++i) {
            String result = this.setBrightnessSetting(tempBrightnessData.get(i).getBrightness_name(), tempBrightnessData.get(i).getBrightness_value());
            // The sleep blocks the calling thread after every entry, whatever the result, so three
            // entries take at least six seconds.
            SystemClock.sleep(2000L);
            tempBrightnessDataResult.add(new BrightnessDataResult());
            tempBrightnessDataResult.get(i).setResult(result);
            // The result copies name and value from the entry just applied, so index i of the
            // results matches index i of the swapped list.
            tempBrightnessDataResult.get(i).setBrightness_name(tempBrightnessData.get(i).getBrightness_name());
            tempBrightnessDataResult.get(i).setBrightness_value(tempBrightnessData.get(i).getBrightness_value());
        }

        // Swapping back restores request order. With [level, adaptive], the results come out as
        // [level result, adaptive result] even though adaptive was applied first.
        tempBrightnessDataResult = this.swapBrightnessElementsResult(tempBrightnessDataResult);
        size = tempBrightnessDataResult.size();

        for (int j = 0; j < size; ++j) {
            // The add-then-set pair places each result at index j. When the caller's list starts
            // empty, this is the same as appending in order.
            brightnessDataResult.add(new BrightnessDataResult());
            brightnessDataResult.set(j, tempBrightnessDataResult.get(j));
        }
    }

    public BrightnessSettingManager() {
        this.TAG = BrightnessSettingManager.class.getSimpleName();
    }
}
