/*
 * Parses a settings JSON string into public fields describing OCR regions, per-region match rates
 * and date output. All parsing happens in the constructor; a JSONException is printed and
 * swallowed, so fields set before the failing key keep their values and the rest stay at their
 * defaults.
 */
package app.scanner2;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecodeConfig {
    public String readData;
    public String outputData;
    /**
     * Indexed as [region][corner][0 for x, 1 for y], with four corners per region.
     */
    public int[][][] ocrRegions;
    public int[] ocrMatchRates;
    /**
     * When both date keys are present, holds two arrays in this order: the date order entries,
     * then the output date entries.
     */
    public ArrayList<String[]> dateData;
    public boolean dateMismatch;


    public DecodeConfig(String settings) {

        JSONObject json = null;
        try {
            json = new JSONObject(settings);
            dateMismatch = false;
            dateData = new ArrayList<>();
            readData = json.getString("read_data");
            // The assignment to outputData happens inside the log call, so removing this log line
            // would also drop the field.
            Log.d("TEST",outputData = json.getString("output_data"));

            // JSONObject.opt returns null when the key is absent, so a missing key skips its block.
            if (json.opt("ocr_region")!=null) {
                JSONArray ocrRegionList = json.getJSONArray("ocr_region");
                // Every four consecutive points form one region: point i lands in region i / 4,
                // corner i % 4. With 8 points, point 5 goes to region 1, corner 1.
                int ocrNumber = ocrRegionList.length() / 4;
                ocrRegions = new int[ocrNumber][4][2];
                for (int i = 0; i < ocrRegionList.length(); i++) {
                    JSONArray array = ocrRegionList.getJSONArray(i);
                    ocrRegions[i / 4][i % 4][0] = array.getInt(0);
                    ocrRegions[i / 4][i % 4][1] = array.getInt(1);
                }
            }

            if (json.opt("ocr_match_rate")!=null) {
                JSONArray ocrMatchRateList = json.getJSONArray("ocr_match_rate");
                ocrMatchRates = new int[ocrMatchRateList.length()];
                for (int i = 0; i < ocrMatchRateList.length(); i++) {
                    ocrMatchRates[i] = ocrMatchRateList.getInt(i);
                }
            }

            if (json.opt("date_order")!=null && json.opt("output_date_data")!=null) {
                JSONArray dateOrderList = json.getJSONArray("date_order");
                String[] date_order = new String[dateOrderList.length()];
                for (int i = 0; i < dateOrderList.length(); i++) {
                    date_order[i] = dateOrderList.getString(i);
                }

                JSONArray outputDateList = json.getJSONArray("output_date_data");
                String[] output_date = new String[outputDateList.length()];
                for (int i = 0; i < outputDateList.length(); i++) {
                    output_date[i] = outputDateList.getString(i);
                }

                // dateMismatch turns true once any output date differs from the first one; with a
                // single entry it stays false.
                for (int i = 1; i < output_date.length; i++) {
                    if (!output_date[0].equals(output_date[i])) {
                        dateMismatch = true;
                        break;
                    }
                }

                dateData.add(date_order);
                dateData.add(output_date);
                // Replaces the output_data value read earlier with the first output date.
                Log.d("TEST_OCR", outputData = output_date[0]);
            }

        } catch (JSONException err) {
            err.printStackTrace();
        }
    }
}
