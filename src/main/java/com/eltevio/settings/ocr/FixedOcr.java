/*
 * Holds nine on/off switches for fixed-format OCR reading and carries them through an Android
 * Parcel. The public constructor calls setDefault, which turns all nine off. clone makes a field
 * copy, and equals and hashCode both cover all nine flags. writeToParcel writes the flags as
 * booleans in declaration order, and the private Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.eltevio.settings.ocr;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 固定フォーマットOCR設定
 */
public class FixedOcr implements Cloneable, Parcelable {
    /**
     * パスポート読取有効/無効
     */
    public boolean passportsEnabled;
    /**
     * ビザタイプA読取有効/無効
     */
    public boolean visaAEnabled;
    /**
     * ビザタイプB読取有効/無効
     */
    public boolean visaBEnabled;
    /**
     * 渡航書類タイプ1読取有効/無効
     */
    public boolean travelDocuments1Enabled;
    /**
     * 渡航書類タイプ2読取有効/無効
     */
    public boolean travelDocuments2Enabled;
    /**
     * ISBN（国際標準図書番号）
     */
    public boolean isbnEnabled;
    /**
     * 日本書籍価格
     */
    public boolean japanBookPriceEnabled;
    /**
     * 日本国運転免許証
     */
    public boolean japaneseDrivingLicenseEnabled;
    /**
     * 日本国個人番号読取有効/無効
     */
    public boolean japanesePrivateNumberEnabled;

    public FixedOcr() {
        setDefault();
    }

    /**
     * 新しい Clone オブジェクトを作る
     *
     * @return Object (Clone object)
     */
    @NonNull
    @Override
    protected FixedOcr clone() throws CloneNotSupportedException {
        return (FixedOcr)super.clone();
    }

    /**
     * Reads must match writeToParcel line by line. A Parcel stores values by position, so swapping
     * two reads would silently exchange two flags instead of raising an error.
     */
    private FixedOcr(Parcel in) {
        this.passportsEnabled = in.readBoolean();
        this.visaAEnabled = in.readBoolean();
        this.visaBEnabled = in.readBoolean();
        this.travelDocuments1Enabled = in.readBoolean();
        this.travelDocuments2Enabled = in.readBoolean();
        this.isbnEnabled = in.readBoolean();
        this.japanBookPriceEnabled = in.readBoolean();
        this.japaneseDrivingLicenseEnabled = in.readBoolean();
        this.japanesePrivateNumberEnabled = in.readBoolean();
    }

    /**
     * Android finds this static CREATOR field when it unparcels the type. Ocr's Parcel constructor
     * gets its FixedOcr through readParcelable, which depends on it.
     */
    public static final Parcelable.Creator<FixedOcr> CREATOR
            = new Parcelable.Creator<FixedOcr>() {
        @Override
        public FixedOcr createFromParcel(Parcel in) {
            return new FixedOcr(in);
        }

        @Override
        public FixedOcr[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as the Parcelable.Creator
            // contract expects.
            return new FixedOcr[size];
        }
    };

    /**
     * Parcelable interface
     */
    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors.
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
        // Comparing exact classes means a subclass instance is never equal to a FixedOcr, which
        // keeps equals symmetric.
        if (obj == null || FixedOcr.class != obj.getClass()) {
            return false;
        }
        // 各値を判定する
        FixedOcr other = (FixedOcr)obj;
        if (this.passportsEnabled != other.passportsEnabled) {
            return false;
        }
        if (this.visaAEnabled != other.visaAEnabled) {
            return false;
        }
        if (this.visaBEnabled != other.visaBEnabled) {
            return false;
        }
        if (this.travelDocuments1Enabled != other.travelDocuments1Enabled) {
            return false;
        }
        if (this.travelDocuments2Enabled != other.travelDocuments2Enabled) {
            return false;
        }
        if (this.isbnEnabled != other.isbnEnabled) {
            return false;
        }
        if (this.japanBookPriceEnabled != other.japanBookPriceEnabled) {
            return false;
        }
        if (this.japaneseDrivingLicenseEnabled != other.japaneseDrivingLicenseEnabled) {
            return false;
        }
        // The last flag's comparison becomes the result directly, so reaching this line means the
        // first eight flags matched.
        return this.japanesePrivateNumberEnabled == other.japanesePrivateNumberEnabled;
    }

    /**
     * @return ハッシュコード
     */
    @Override
    public int hashCode() {
        // Uses the same nine flags as equals, so equal instances hash alike. Any flag added to one
        // method must be added to the other.
        return Objects.hash(
                passportsEnabled,
                visaAEnabled,
                visaBEnabled,
                travelDocuments1Enabled,
                travelDocuments2Enabled,
                isbnEnabled,
                japanBookPriceEnabled,
                japaneseDrivingLicenseEnabled,
                japanesePrivateNumberEnabled
        );
    }

    /**
     * 保存情報初期化
     */
    public void setDefault() {
        // A fresh or reset instance has every fixed format switched off, and a caller must set the
        // wanted flags to true.
        this.passportsEnabled = false;
        this.visaAEnabled = false;
        this.visaBEnabled = false;
        this.travelDocuments1Enabled = false;
        this.travelDocuments2Enabled = false;
        this.isbnEnabled = false;
        this.japanBookPriceEnabled = false;
        this.japaneseDrivingLicenseEnabled = false;
        this.japanesePrivateNumberEnabled = false;
    }

    /**
     * Parcelable interface
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must mirror the reads in the Parcel constructor exactly.
        dest.writeBoolean(this.passportsEnabled);
        dest.writeBoolean(this.visaAEnabled);
        dest.writeBoolean(this.visaBEnabled);
        dest.writeBoolean(this.travelDocuments1Enabled);
        dest.writeBoolean(this.travelDocuments2Enabled);
        dest.writeBoolean(this.isbnEnabled);
        dest.writeBoolean(this.japanBookPriceEnabled);
        dest.writeBoolean(this.japaneseDrivingLicenseEnabled);
        dest.writeBoolean(this.japanesePrivateNumberEnabled);
    }
}
