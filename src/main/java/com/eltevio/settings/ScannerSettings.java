/*
 * Holds one complete scanner configuration as six section objects: read option, indicator, format,
 * code option, OCR and software scanner. It can be cloned and passed through an Android Parcel.
 * The no-argument constructor builds each section with that section's own default constructor. The
 * Parcel constructor rebuilds the sections from the data writeToParcel produced, so both must keep
 * the same fixed section order.
 */
package com.eltevio.settings;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.eltevio.settings.codeoption.CodeOption;
import com.eltevio.settings.format.Format;
import com.eltevio.settings.indicator.Indicator;
import com.eltevio.settings.ocr.Ocr;
import com.eltevio.settings.readoption.ReadOption;
import com.eltevio.settings.softwarescanner.SoftwareScanner;

public class ScannerSettings implements Cloneable, Parcelable {

    public ReadOption readOption;
    public Indicator indicator;
    public Format format;
    public CodeOption codeOption;
    public Ocr ocr;
    public SoftwareScanner softwareScanner;

    public ScannerSettings() {
        readOption = new ReadOption();
        indicator = new Indicator();
        format = new Format();
        codeOption = new CodeOption();
        ocr = new Ocr();
        softwareScanner = new SoftwareScanner();
    }

    /**
     * Reads the sections back in the order writeToParcel wrote them: readOption, indicator,
     * format, codeOption, ocr, softwareScanner. Each readParcelable rebuilds whatever class was
     * written at that position, so changing the order on only one side would put an object of the
     * wrong type into a field.
     */
    private ScannerSettings(Parcel source) {
        readOption = source.readParcelable(ReadOption.class.getClassLoader());
        Log.d("TEST", "" + readOption.readTime);
        indicator = source.readParcelable(Indicator.class.getClassLoader());
        Log.d("TEST", "" + indicator.goodReadAudio.frq);
        format = source.readParcelable(Format.class.getClassLoader());
        Log.d("TEST", "" + format.prefix);
        codeOption = source.readParcelable(CodeOption.class.getClassLoader());
        Log.d("TEST", "" + codeOption.code39.length1);
        ocr = source.readParcelable(Ocr.class.getClassLoader());
        Log.d("TEST", "" + ocr.enableAlertWindow);
        softwareScanner = source.readParcelable(SoftwareScanner.class.getClassLoader());
        Log.d("TEST", "" + softwareScanner.h35.keyEventType);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a ScannerSettings from a
     * Parcel. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<ScannerSettings> CREATOR = new Creator<ScannerSettings>() {
        @Override
        public ScannerSettings createFromParcel(Parcel source) {
            return new ScannerSettings(source);
        }

        @Override
        public ScannerSettings[] newArray(int size) {
            return new ScannerSettings[size];
        }
    };

    /**
     * Object.clone alone would leave the copy pointing at this object's six sections. Each one is
     * then replaced with that section's own clone(), so changing a section on the copy leaves the
     * original untouched.
     */
    public @NonNull
    ScannerSettings clone() throws CloneNotSupportedException {
        ScannerSettings settings = (ScannerSettings) super.clone();
        settings.readOption = this.readOption.clone();
        settings.codeOption = this.codeOption.clone();
        settings.format = this.format.clone();
        settings.indicator = this.indicator.clone();
        settings.ocr = this.ocr.clone();
        settings.softwareScanner = this.softwareScanner.clone();
        return settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The same flags value is passed to every nested write. This sequence is the contract that the
     * Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(readOption, flags);
        dest.writeParcelable(indicator, flags);
        dest.writeParcelable(format, flags);
        dest.writeParcelable(codeOption, flags);
        dest.writeParcelable(ocr, flags);
        dest.writeParcelable(softwareScanner, flags);
    }

}
