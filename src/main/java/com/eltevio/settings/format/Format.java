/*
 * Holds output formatting settings: prefix and suffix text, control-character handling, a
 * group-separator replacement flag and character, two identifier flags and a text encoding. The
 * no-argument constructor applies setDefault. clone is public and shallow, sharing the immutable
 * prefix and suffix strings. writeToParcel and the private Parcel constructor move the fields in
 * one fixed order, with the encoding travelling as its integer id and decoded by
 * EncodingSet.valueOf(int).
 */
package com.eltevio.settings.format;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Format implements Cloneable, Parcelable {
    public String prefix;
    public String suffix;
    public boolean controlCharRemoved;
    public boolean controlCharReplaced;
    public boolean gsReplaceEnable;
    public char gsReplaceChar;
    public boolean eltevioIdEnabled;
    public boolean aimIdEnabled;
    public EncodingSet encodingSet;

    public Format() { setDefault(); }

    @NonNull
    @Override
    public Format clone() throws CloneNotSupportedException {
        return (Format) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDefault() {
        prefix = "";
        suffix = "";
        controlCharRemoved = false;
        controlCharReplaced = false;
        gsReplaceEnable = false;
        gsReplaceChar = 0x1D;
        eltevioIdEnabled = false;
        aimIdEnabled = false;
        encodingSet = EncodingSet.UTF8;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prefix);
        dest.writeString(suffix);
        dest.writeBoolean(controlCharRemoved);
        dest.writeBoolean(controlCharReplaced);
        dest.writeBoolean(gsReplaceEnable);
        // The char is widened to int here. The char cast on reading restores it exactly, because
        // every char value fits in an int.
        dest.writeInt(gsReplaceChar);
        dest.writeBoolean(eltevioIdEnabled);
        dest.writeBoolean(aimIdEnabled);
        // A null encodingSet throws NullPointerException here.
        dest.writeInt(encodingSet.getId());
    }

    public static final Parcelable.Creator<Format> CREATOR = new Parcelable.Creator<Format>() {
        public Format createFromParcel(Parcel in) {
            return new Format(in);
        }

        public Format[] newArray(int size) {
            return new Format[size];
        }
    };

    private Format(Parcel in) {
        this.prefix = in.readString();
        this.suffix = in.readString();
        this.controlCharRemoved = in.readBoolean();
        this.controlCharReplaced = in.readBoolean();
        this.gsReplaceEnable = in.readBoolean();
        this.gsReplaceChar = (char) in.readInt();
        this.eltevioIdEnabled = in.readBoolean();
        this.aimIdEnabled = in.readBoolean();
        this.encodingSet = EncodingSet.valueOf(in.readInt());
    }

    public enum EncodingSet {
        Cp1252(1),
        UTF8(2),
        Big5(3),
        GBK(4),
        Shift_JIS(5);

        private final int id;

        EncodingSet(int id) { this.id = id; }

        public int getId() { return id; }

        /**
         * Scans every constant for a matching id, so 2 gives UTF8. An id with no constant, such as
         * 0 or 6, throws IllegalArgumentException, so a corrupt parcel fails rather than yielding
         * null.
         */
        public static EncodingSet valueOf(int id) {
            for (EncodingSet value : values()) {
                if (value.getId() == id) { return value; }
            }

            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
