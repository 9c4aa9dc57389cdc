/*
 * Bundles one decode outcome: corner coordinates, symbology code, decoded text, quality and source
 * image. The six-argument constructor stores these with empty OCR data; the eight-argument one,
 * when the settings JSON mentions ocr_region, parses it through DecodeConfig, builds an annotated
 * result image with ImageTrimmer, copies the match rates and unpacks dec2dException into five
 * boolean flags read by the is getters.
 */
package app.scanner2;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

public class DecodeResult
{
    private Bitmap sourceImage;
    private int[] xCoords;
    private int[] yCoords;
    private ArrayList<ArrayList<Point>> regions;
    private Bitmap resultImage;
    private int[] matchRates;
    private boolean misreading = false;
    private boolean shortCode = false;
    private boolean unclear = false;
    private boolean halation = false;
    private boolean imbalance = false;
    private int pendingCount = 0;
    private int quality;
    private String data="";
    private String settingsJson="";
    private int barcodeType=0;


    /**
     * Leaves regions empty, matchRates a zero-length array, resultImage null and every flag false.
     */
    public DecodeResult (int[] xCoords, int[] yCoords, int type, String data, int quality, Bitmap sourceImage)
    {
        this.xCoords=xCoords;
        this.yCoords=yCoords;
        this.barcodeType=type;
        this.data = data;
        this.quality=quality;
        this.sourceImage = sourceImage;
        this.settingsJson="";
        this.regions = new ArrayList<>();
        this.resultImage = null;
        matchRates = new int[0];
        this.misreading = false;
        this.shortCode = false;
        this.unclear = false;
        this.halation = false;
        this.imbalance = false;
    }

    public DecodeResult (int[] xCoords, int[] yCoords, int type, String data, int quality, Bitmap sourceImage, String json, int dec2dException)
    {
        this.xCoords=xCoords;
        this.yCoords=yCoords;
        this.barcodeType=type;
        this.data = data;
        this.quality=quality;
        this.sourceImage = sourceImage;
        this.settingsJson=json;
        // A plain substring test on the raw JSON: any occurrence of ocr_region, not only a key,
        // selects the OCR branch.
        if (!json.contains("ocr_region")) {
            this.regions = new ArrayList<>();
            this.resultImage = null;
            matchRates = new int[0];
            this.misreading = false;
            this.shortCode = false;
            this.unclear = false;
            this.halation = false;
            this.imbalance = false;
        } else {
            if (json.contains("\\")) {
                // Doubles every backslash so the JSON parser reads each as a literal backslash
                // instead of the start of an escape sequence.
                json = json.replace("\\", "\\\\");
            }
            DecodeConfig config = new DecodeConfig(json);

            //regions
            regions = new ArrayList<>();
            // Turns each [corner][x/y] block from DecodeConfig into a list of four Points in
            // corner order 0 to 3.
            for (int i = 0; i < config.ocrRegions.length; i++) {
                ArrayList<Point> ocrRegion = new ArrayList<>();
                ocrRegion.add(new Point(config.ocrRegions[i][0][0], config.ocrRegions[i][0][1]));
                ocrRegion.add(new Point(config.ocrRegions[i][1][0], config.ocrRegions[i][1][1]));
                ocrRegion.add(new Point(config.ocrRegions[i][2][0], config.ocrRegions[i][2][1]));
                ocrRegion.add(new Point(config.ocrRegions[i][3][0], config.ocrRegions[i][3][1]));
                regions.add(ocrRegion);
            }
            //resulting image
                if(sourceImage != null) {
                float angle = ImageTrimmer.findAngle(xCoords, yCoords);
                Point center = ImageTrimmer.findCenter(xCoords, yCoords);
                // The source is copied into a mutable ARGB_8888 bitmap because the outlines are
                // drawn in place. The steps then run in order: outline the OCR regions, crop to
                // the code's bounds plus a 40 pixel margin, rotate by the negated edge angle to
                // level the code, then crop to the code's averaged size plus a small border.
                Bitmap outlined = ImageTrimmer.trimByRegions(sourceImage.copy(Bitmap.Config.ARGB_8888, true), config, dec2dException); //dec2d exception
                Bitmap cropped = ImageTrimmer.cropToBounds(outlined, xCoords, yCoords);
                Bitmap img = ImageTrimmer.rotateBitmap(cropped, -angle, center.getX(), center.getY());
                Size code_size = ImageTrimmer.computeSize(xCoords, yCoords);
                img = ImageTrimmer.cropAroundCode(img, code_size);
                    // A nonzero dec2dException frames the whole final image with a red 4-pixel
                    // stroke.
                    if (dec2dException != 0) {
                        img = ImageTrimmer.drawQuad(img, new int[]{0, img.getWidth(), img.getWidth(), 0}, new int[]{0, 0, img.getHeight(), img.getHeight()}, 4, true);
                    }
                resultImage = img;

            } else {  resultImage=null; }

            //matchRates
            this.matchRates = config.ocrMatchRates;

            //exception flags, one bit each from 32 down to 2
            Log.d("TEST","dec2dException:"+ dec2dException);
            // The image steps above must read dec2dException before this point, since each step
            // below subtracts from it. Each weight is subtracted and added back if the result goes
            // negative; for values below 64 this equals testing bits 32 down to 2, and bit 1 is
            // never read. Example: 44 sets imbalance (44-32=12), skips halation (12-16<0), sets
            // unclear (12-8=4), sets shortCode (4-4=0) and skips misreading (0-2<0).
            dec2dException-=32;
            Log.d("-32","dec2dException:"+ dec2dException);
            if (dec2dException>=0) {
                imbalance=true;
            } else {
                dec2dException+=32;
            }
            dec2dException-=16;
            Log.d("-16","dec2dException:"+ dec2dException);
            if (dec2dException>=0) {
                halation=true;
            } else {
                dec2dException+=16;
            }
            dec2dException-=8;
            Log.d("-8","dec2dException:"+ dec2dException);
            if (dec2dException>=0) {
                unclear=true;
            } else {
                dec2dException+=8;
            }
            dec2dException-=4;
            Log.d("-4","dec2dException:"+ dec2dException);
            if (dec2dException>=0) {
                shortCode=true;
            } else {
                dec2dException+=4;
            }
            dec2dException-=2;
            Log.d("-2","dec2dException:"+ dec2dException);
            if (dec2dException>=0) {
                Log.d("-2","dec2dException:"+ dec2dException);
                misreading = true;
            }

            Log.d("misreading","dec2dException:"+ misreading);
            Log.d("short","dec2dException:"+ shortCode);
            Log.d("unclear","dec2dException:"+ unclear);
            Log.d("halation","dec2dException:"+ halation);
            Log.d("imbalance","dec2dException:"+ imbalance);
        }

    }

    public String getData() {
        return data;
    }

    public Bitmap getSourceImage() { return sourceImage; }

    public String getSettingsJson() { return settingsJson; }

    public int[] getMatchRates() { return matchRates; }
    public int getBarcodeType() { return barcodeType; }
    public ArrayList<ArrayList<Point>> getRegions() {
        return regions;
    }
    public int[] getXCoords() {return xCoords;}
    public int[] getYCoords() {return yCoords;}
    public Bitmap getResultImage() {
        return resultImage;
    }
    public boolean isHalation() {
        return halation;
    }

    public boolean isImbalance() {
        return imbalance;
    }

    public boolean isMisreading() {
        return misreading;
    }

    public boolean isShortCode() {
        return shortCode;
    }

    public boolean isUnclear() {
        return unclear;
    }

}
