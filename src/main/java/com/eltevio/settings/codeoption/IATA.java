/*
 * Holds the settings for a code option: an enable flag, a length range with its control mode, a
 * check-digit calculation choice and a check-digit transmission flag. The constructor applies
 * setDefault. clone, equals and the Parcelable pair cover all six fields. Both enums travel
 * through a Parcel as int ids and are looked up again when read. The nested IATACheckDigit enum
 * maps its four choices to fixed ids.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class IATA
        implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    /**
     * Selects one of the four IATACheckDigit modes. It is compared by reference in equals and
     * stored as its id in a Parcel.
     */
    public IATACheckDigit checkDigitCalculate;
    public boolean checkDigitTransmitted;

    public IATA() {
        setDefault();
    }

    @Override
    protected IATA clone() throws CloneNotSupportedException {
        return (IATA) super.clone();
    }

    public boolean equals(IATA other) {
        return enabled == other.enabled
                && length1 == other.length1
                && length2 == other.length2
                && lengthControl == other.lengthControl
                && checkDigitCalculate == other.checkDigitCalculate
                && checkDigitTransmitted == other.checkDigitTransmitted;
    }

    /**
     * Defaults are lengths 5 to 8000 under RANGE, NO_CALCULATE, and the check digit transmitted.
     */
    public void setDefault() {
        enabled = true;
        length1 = 5;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        checkDigitCalculate = IATACheckDigit.NO_CALCULATE;
        checkDigitTransmitted = true;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBoolean(enabled);
        out.writeInt(length1);
        out.writeInt(length2);
        out.writeInt(lengthControl.getId());
        // Written right after the length-control id. The Parcel constructor reads these two ints
        // in the same order, so swapping them would hand each lookup the other's id.
        out.writeInt(checkDigitCalculate.getId());
        out.writeBoolean(checkDigitTransmitted);
    }

    public static final Creator<IATA> CREATOR = new Creator<IATA>() {
        @Override
        public IATA createFromParcel(Parcel parcel) {
            return new IATA(parcel);
        }

        @Override
        public IATA[] newArray(int i) {
            return new IATA[i];
        }
    };

    /**
     * Restores the fields in write order. An unknown check-digit id stops construction with
     * IllegalArgumentException from IATACheckDigit.valueOf.
     */
    private IATA(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        checkDigitCalculate = IATACheckDigit.valueOf(in.readInt());
        checkDigitTransmitted = in.readBoolean();
    }

    /**
     * Each choice carries a fixed int id from 0 to 3. The ids, not the ordinals, form the Parcel
     * encoding.
     */
    public enum IATACheckDigit implements Cloneable {
        /** 計算無し */
        NO_CALCULATE(0),
        CALCULATE_FC_SN(1),
        CALCULATE_FC_CPN_SN(2),
        CALCULATE_FC_CPN_ACSN(3);

        private final int id;

        IATACheckDigit(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search by id: 1 yields CALCULATE_FC_SN, 3 yields CALCULATE_FC_CPN_ACSN, and any
         * value outside 0 to 3 throws IllegalArgumentException.
         */
        public static IATACheckDigit valueOf(int id) {
            for (IATACheckDigit checkDigit : IATACheckDigit.values()) {
                if (checkDigit.getId() == id) {
                    return checkDigit;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
