/*
 * Holds the Telepen settings: an enabled flag, two length bounds, a CodeOption.LengthControl mode
 * and a nested TelepenMode, defaulting to off, 1, 8000, RANGE and numeric. clone, equals and the
 * Parcel code cover all five fields. writeToParcel stores both enums as ids, and the private
 * constructor behind CREATOR reads the five values in the same order and maps each id back with
 * that enum's valueOf(int).
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Telepen implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public TelepenMode mode;

    public Telepen() {
        setDefault();
    }

    @Override
    protected Telepen clone() throws CloneNotSupportedException {
        // The copy from Object.clone is independent because all fields are primitives or enum
        // constants.
        return (Telepen) super.clone();
    }


    /**
     * All five fields must match; null throws NullPointerException.
     */
    public boolean equals(Telepen telepen) {
        if(enabled != telepen.enabled)
            return false;
        if(length1 != telepen.length1)
            return false;
        if(length2 != telepen.length2)
            return false;
        if(lengthControl != telepen.lengthControl)
            return false;
        if(mode != telepen.mode)
            return false;

        return true;
    }

    public void setDefault() {
        enabled = false;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        mode = TelepenMode.TELEPEN_MODE_NUMERIC;
    }

    /**
     * Ids 0 and 1 are the parcel values for the numeric and ASCII modes and do not depend on the
     * order the constants are declared in.
     */
    public enum TelepenMode  {
        TELEPEN_MODE_NUMERIC(0),
        TELEPEN_MODE_ASCII(1),;

        private final int id;

        TelepenMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Searches values() for the id, so 1 gives TELEPEN_MODE_ASCII and any other id except 0
         * throws IllegalArgumentException.
         */
        public static TelepenMode valueOf(int id) {
            for (TelepenMode type: TelepenMode.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        // Written last, so the private constructor must read it last.
        dest.writeInt(mode.getId());
    }

    public static final Parcelable.Creator<Telepen> CREATOR
            = new Parcelable.Creator<Telepen>() {
        @Override
        public Telepen createFromParcel(Parcel in) {
            return new Telepen(in);
        }

        @Override
        public Telepen[] newArray(int size) {
            return new Telepen[size];
        }
    };

    private Telepen(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        // Throws IllegalArgumentException if the parcel holds a mode id other than 0 or 1.
        mode = TelepenMode.valueOf(in.readInt());
    }
}
