/*
 * Holds Codabar options: an enabled flag, length values with a control mode, a CodabarMode,
 * check-digit calculate and transmit flags, a start/stop transmit choice, and a space-insertion
 * flag. The two nested enums give each constant a fixed integer id, and that id is what gets
 * written to a Parcel and read back. setDefault fills the starting values, and clone and equals
 * cover all nine fields.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Codabar implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public CodabarMode mode;
    public boolean checkDigitCalculated;
    public boolean checkDigitTransmitted;
    public StSpTransmit stSpTransmit;
    public boolean spaceInsertion;

    public Codabar() {
        setDefault();
    }

    /**
     * The Parcel order is enabled, length1, length2, lengthControl, mode, spaceInsertion,
     * checkDigitCalculated, checkDigitTransmitted, stSpTransmit. This differs from the field
     * declaration order. writeToParcel follows the same sequence, and changing either side alone
     * shifts every later value.
     */
    private Codabar(Parcel source) {
        enabled = source.readBoolean();
        length1 = source.readInt();
        length2 = source.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(source.readInt());
        mode = CodabarMode.valueOf(source.readInt());
        spaceInsertion = source.readBoolean();
        checkDigitCalculated = source.readBoolean();
        checkDigitTransmitted = source.readBoolean();
        stSpTransmit = StSpTransmit.valueOf(source.readInt());
    }

    public static final Creator<Codabar> CREATOR = new Creator<Codabar>() {
        @Override
        public Codabar createFromParcel(Parcel source) {
            return new Codabar(source);
        }

        @Override
        public Codabar[] newArray(int size) {
            return new Codabar[size];
        }
    };

    protected @NonNull
    Codabar clone() throws CloneNotSupportedException {
        return (Codabar) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Codabar other) {
        if (this.enabled != other.enabled) return false;
        if (this.length1 != other.length1) return false;
        if (this.length2 != other.length2) return false;
        if (this.lengthControl != other.lengthControl) return false;
        if (this.mode != other.mode) return false;
        if (this.checkDigitCalculated != other.checkDigitCalculated) return false;
        if (this.checkDigitTransmitted != other.checkDigitTransmitted) return false;
        if (this.stSpTransmit != other.stSpTransmit) return false;
        if (this.spaceInsertion != other.spaceInsertion) return false;
        return true;
    }

    /**
     * Defaults are enabled, lengths 2 and 8000 under RANGE, and CODABAR_NORMAL mode. The check
     * digit is transmitted but not calculated, start/stop characters are not transmitted, and no
     * spaces are inserted.
     */
    public void setDefault() {
        this.enabled = true;
        this.length1 = 2;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
        this.mode = CodabarMode.CODABAR_NORMAL;
        this.checkDigitCalculated = false;
        this.checkDigitTransmitted = true;
        this.stSpTransmit = StSpTransmit.NO_START_STOP;
        this.spaceInsertion = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        dest.writeInt(mode.getId());
        dest.writeBoolean(spaceInsertion);
        dest.writeBoolean(checkDigitCalculated);
        dest.writeBoolean(checkDigitTransmitted);
        dest.writeInt(stSpTransmit.getId());
    }

    /**
     * Each constant carries an explicit id from 0 to 5, and that id is what the Parcel stores. Ids
     * therefore have to stay unique and unchanged for stored data to read back correctly.
     */
    public enum StSpTransmit {
        NO_START_STOP(0),
        START_STOP_ABCD_ABCD(1),
        START_STOP_abcd_abcd(2),
        START_STOP_ABCD_TN_E(3),
        START_STOP_abcd_tn_e(4),
        START_STOP_DC1_DC2_DC3_DC4(5);

        private final int id;

        StSpTransmit(int id) {
            this.id = id;
        }

        /**
         * Searches values() linearly for a matching id. For example, valueOf(5) returns
         * START_STOP_DC1_DC2_DC3_DC4, while valueOf(6) throws IllegalArgumentException. That
         * exception also aborts reading a Codabar from a Parcel.
         */
        public static StSpTransmit valueOf(int id) {
            StSpTransmit[] types = values();
            for (StSpTransmit type : types) {
                if (type.getId() == id) return type;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        public int getId() {
            return id;
        }
    }

    public enum CodabarMode {
        CODABAR_NORMAL(0),
        ABC_CODE_ONLY(1),
        CX_CODE_ONLY(2),
        CODABAR_ABC_CX(3);

        private final int id;

        CodabarMode(int id) {
            this.id = id;
        }

        /**
         * Uses the same id lookup as StSpTransmit.valueOf. valueOf(3) gives CODABAR_ABC_CX, and
         * any id outside 0 to 3 throws.
         */
        public static CodabarMode valueOf(int id) {
            CodabarMode[] types = values();
            for (CodabarMode type : types) {
                if (type.getId() == id) return type;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        public int getId() {
            return id;
        }
    }
}
