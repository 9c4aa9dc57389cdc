/*
 * Holds the free-line OCR settings and carries them through an Android Parcel: an on/off switch,
 * two length values, a length-control mode and a font type. The two enum fields travel as integer
 * ids. writeToParcel writes getId(), and the private Parcel constructor maps each id back through
 * that enum's valueOf(int). setDefault, which the public constructor calls, gives disabled, both
 * lengths 0, NO_CHECK and OCR_B. equals and hashCode cover all five fields.
 */
package com.eltevio.settings.ocr;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.eltevio.settings.codeoption.CodeOption;

import java.util.Objects;

/**
 * フリーラインOCR設定
 */
public class FreeLineOcr implements Cloneable, Parcelable {
    /**
     * 有効/無効
     */
    public boolean enabled;
    /**
     * 読み取り桁設定1
     */
    public int length1;
    /**
     * 読み取り桁設定2
     */
    public int length2;
    /**
     * 読み取り桁制御
     */
    public CodeOption.LengthControl lengthControl;
    /**
     * フォントの種類
     */
    public FreeLineFontType fontType;

    public FreeLineOcr() {
        setDefault();
    }

    /**
     * 新しい Clone オブジェクトを作る
     *
     * @return Object (Clone object)
     */
    @NonNull
    @Override
    protected FreeLineOcr clone() throws CloneNotSupportedException {
        return (FreeLineOcr)super.clone();
    }

    /**
     * Reads follow writeToParcel's order. FreeLineFontType.valueOf throws IllegalArgumentException
     * for an id with no constant, and that aborts createFromParcel.
     */
    private FreeLineOcr(Parcel in) {
        this.enabled = in.readBoolean();
        this.length1 = in.readInt();
        this.length2 = in.readInt();
        this.lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        this.fontType = FreeLineFontType.valueOf(in.readInt());
    }

    public static final Parcelable.Creator<FreeLineOcr> CREATOR
            = new Parcelable.Creator<FreeLineOcr>() {
        @Override
        public FreeLineOcr createFromParcel(Parcel in) {
            return new FreeLineOcr(in);
        }

        @Override
        public FreeLineOcr[] newArray(int size) {
            return new FreeLineOcr[size];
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
        if (obj == null || FreeLineOcr.class != obj.getClass()) {
            return false;
        }
        // 各値を判定する
        FreeLineOcr other = (FreeLineOcr)obj;
        if (this.enabled != other.enabled) {
            return false;
        }
        // length1 and length2 compare as plain ints. Their values are stored as given, and no
        // range check is applied here.
        if (this.length1 != other.length1) {
            return false;
        }
        if (this.length2 != other.length2) {
            return false;
        }
        if (this.lengthControl != other.lengthControl) {
            return false;
        }
        return this.fontType == other.fontType;
    }

    /**
     * @return ハッシュコード
     */
    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares.
        return Objects.hash(
                enabled,
                length1,
                length2,
                lengthControl,
                fontType
        );
    }

    /**
     * 保存情報初期化
     */
    public void setDefault() {
        this.enabled = false;
        this.length1 = 0;
        this.length2 = 0;
        // NO_CHECK is the length-control default, set together with lengths of 0.
        this.lengthControl = CodeOption.LengthControl.NO_CHECK;
        this.fontType = FreeLineFontType.OCR_B;
    }

    /**
     * Parcelable interface
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(this.enabled);
        dest.writeInt(this.length1);
        dest.writeInt(this.length2);
        // Enums are written by id, not by ordinal. MICR_E13B is the third constant but has id 4,
        // so writing ordinal() would read back as the wrong font or fail.
        dest.writeInt(this.lengthControl.getId());
        dest.writeInt(this.fontType.getId());
    }

    /**
     * 読み取るフリーラインOCRのフォーマット
     */
    public enum FreeLineFontType {
        /**
         * The ids are 0, 1 and 4, which are not consecutive. Because valueOf(int) searches by id,
         * ids 2 and 3 throw IllegalArgumentException.
         */
        OCR_B(0),
        OCR_A(1),
        MICR_E13B(4);

        private final int id;

        FreeLineFontType(int id) {
            this.id = id;
        }

        /**
         * IDから{@link FreeLineFontType} を取得
         *
         * @param id ID
         * @return {@link FreeLineFontType}
         */
        public static FreeLineFontType valueOf(int id) {
            for (FreeLineFontType value : values()) {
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
