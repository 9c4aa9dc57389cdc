/*
 * Gathers the OCR settings into one object: fixed-format settings, free-line settings, an
 * alert-window switch with its level, and expiry-date settings. clone also clones each nested
 * settings object, so the copy can change without affecting the original. Only fixedOcr and
 * freeLineOcr take part in equals, hashCode and parcelling. After a Parcel round trip, the alert
 * switch is false, the level is MEDIUM and expiryDateOcr is a fresh default, whatever the sender
 * held.
 */
package com.eltevio.settings.ocr;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * OCR設定
 */
public class Ocr implements Cloneable, Parcelable {
    /**
     * 固定フォーマットOCR設定
     */
    public FixedOcr fixedOcr;
    /**
     * フリーラインOCR設定
     */
    public FreeLineOcr freeLineOcr;

    public boolean enableAlertWindow;
    public OCRAlertLevel ocrAlertLevel;
    public ExpiryDateOcr expiryDateOcr;

    public Ocr() {
        setDefault();
    }

    /**
     * 新しい Clone オブジェクトを作る
     *
     * @return Object (Clone object)
     */
    @NonNull
    @Override
    public Ocr clone() throws CloneNotSupportedException {
        // super.clone copies references, so fixedOcr, freeLineOcr and expiryDateOcr are swapped
        // for their own clones. Changing the copy's flags then leaves the original untouched.
        Ocr c = (Ocr)super.clone();

        c.fixedOcr = this.fixedOcr.clone();
        c.freeLineOcr = this.freeLineOcr.clone();
        c.expiryDateOcr = this.expiryDateOcr.clone();

        return c;
    }

    /**
     * 固定・フリーラインOCR設定のみ復元し、それ以外は固定値で初期化する
     */
    private Ocr(Parcel in) {
        // fixedOcr is read first and freeLineOcr second, matching writeToParcel. Each class loader
        // lets readParcelable find that type's CREATOR.
        this.fixedOcr = in.readParcelable(FixedOcr.class.getClassLoader());
        this.freeLineOcr = in.readParcelable(FreeLineOcr.class.getClassLoader());
        // These three fields are not in the Parcel, so they are set here. enableAlertWindow
        // becomes false here, while setDefault gives true, so a parcelled object comes back with
        // the alert window off.
        this.enableAlertWindow = false;
        this.ocrAlertLevel = OCRAlertLevel.MEDIUM;
        this.expiryDateOcr = new ExpiryDateOcr();
    }

    public static final Parcelable.Creator<Ocr> CREATOR
            = new Parcelable.Creator<Ocr>() {
        @Override
        public Ocr createFromParcel(Parcel in) {
            return new Ocr(in);
        }

        @Override
        public Ocr[] newArray(int size) {
            return new Ocr[size];
        }
    };

    /**
     * Parcelable interface
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 2つの値が等しいかを判定する
     *
     * @param obj 比較先
     * @return {@code true} 一致
     *         {@code false} 不一致
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Ocr.class != obj.getClass()) {
            return false;
        }
        // 各値を判定する
        Ocr other = (Ocr)obj;
        // Only the fixed and free-line settings are compared. Two objects that differ only in
        // alert or expiry-date settings count as equal. This line expects fixedOcr on this
        // instance to be non-null.
        if (!this.fixedOcr.equals(other.fixedOcr)) {
            return false;
        }
        return this.freeLineOcr.equals(other.freeLineOcr);
    }

    @Override
    public int hashCode() {
        // Hashes the two fields that equals compares, so equal instances hash alike.
        return Objects.hash(fixedOcr, freeLineOcr);
    }

    /**
     * OCR保存情報初期化
     */
    public void setDefault() {
        // Each reset creates new nested objects, so the old nested instances held elsewhere are
        // not changed by later edits.
        this.fixedOcr = new FixedOcr();
        this.freeLineOcr = new FreeLineOcr();

        this.enableAlertWindow = true;
        this.ocrAlertLevel = OCRAlertLevel.MEDIUM;

        this.expiryDateOcr = new ExpiryDateOcr();
    }

    /**
     * Parcelable interface
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its fields, which readParcelable
        // uses to pick the matching CREATOR.
        dest.writeParcelable(fixedOcr, flags);
        dest.writeParcelable(freeLineOcr, flags);

    }

    public enum OCRAlertLevel {
        /**
         * The ids are HIGH 0, MEDIUM 1 and LOW 2. OCRAlertLevel.valueOf(int) throws
         * IllegalArgumentException for any other id.
         */
        HIGH(0),
        MEDIUM(1),
        LOW(2);

        private final int id;

        OCRAlertLevel(int id) {
            this.id = id;
        }

        /**
         * IDから{@link OCRAlertLevel} を取得
         *
         * @param id ID
         * @return {@link OCRAlertLevel}
         */
        public static OCRAlertLevel valueOf(int id) {
            for (OCRAlertLevel value : values()) {
                if (value.getId() == id) {
                    return value;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        /**
         * @return ID
         */
        public int getId() {
            return this.id;
        }
    }
}
