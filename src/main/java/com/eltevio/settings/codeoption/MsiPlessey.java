/*
 * Holds the MsiPlessey settings: an enabled flag, two length bounds with a
 * CodeOption.LengthControl mode, and two nested enums choosing how check digits are calculated and
 * transmitted. setDefault, which the public constructor calls, sets off, 3, 8000, RANGE, one
 * mod-10 digit calculated and one transmitted. clone, equals and the Parcel code cover all six
 * fields. writeToParcel stores each enum as its id, and the private constructor reads the values
 * back in the same order and maps ids to constants through each enum's valueOf(int).
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class MsiPlessey implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public MsiPlesseyCheckDigitCalculate checkDigitCalculate;
    public MsiPlesseyCheckDigitTransmit checkDigitTransmit;

    public MsiPlessey() {
        setDefault();
    }

    @Override
    protected MsiPlessey clone() throws CloneNotSupportedException {
        // Object.clone copies the six fields; all of them are primitives or enum constants, so the
        // copy is fully separate.
        return (MsiPlessey) super.clone();
    }


    /**
     * A null argument throws NullPointerException; each of the six fields must match for true.
     */
    public boolean equals(MsiPlessey msiPlessey) {
        if(enabled != msiPlessey.enabled)
            return false;
        if(length1 != msiPlessey.length1)
            return false;
        if(length2 != msiPlessey.length2)
            return false;
        if(lengthControl != msiPlessey.lengthControl)
            return false;
        if(checkDigitCalculate != msiPlessey.checkDigitCalculate)
            return false;
        if(checkDigitTransmit != msiPlessey.checkDigitTransmit)
            return false;

        return true;
    }

    public void setDefault() {
        enabled = false;
        length1 = 3;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        checkDigitCalculate = MsiPlesseyCheckDigitCalculate.CALCULATE_1CD_MOD10;
        checkDigitTransmit = MsiPlesseyCheckDigitTransmit.TRANSMIT_1CD;
    }

    /**
     * Each constant carries a fixed id used as its parcel value, so reordering the constants does
     * not change what is stored. The ids run 0 to 5 in declaration order.
     */
    public enum MsiPlesseyCheckDigitCalculate implements Cloneable {
        NO_CALCULATE(0),
        CALCULATE_1CD_MOD10(1),
        CALCULATE_2CD_MOD10_MOD10(2),
        CALCULATE_2CD_MOD10_MOD11(3),
        CALCULATE_2CD_MOD11_MOD10(4),
        CALCULATE_2CD_MOD11_MOD11(5),;

        private final int id;

        MsiPlesseyCheckDigitCalculate(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans values() linearly for a matching id, so id 3 returns CALCULATE_2CD_MOD10_MOD11,
         * and an id outside 0 to 5, such as 6, throws IllegalArgumentException.
         */
        public static MsiPlesseyCheckDigitCalculate valueOf(int id) {
            for (MsiPlesseyCheckDigitCalculate type: MsiPlesseyCheckDigitCalculate.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    /**
     * The ids 0, 1 and 2 are the parcel values for sending no check digit, one or two.
     */
    public enum MsiPlesseyCheckDigitTransmit implements Cloneable {
        NO_TRANSMIT(0),
        TRANSMIT_1CD(1),
        TRANSMIT_2CD(2);

        private final int id;

        MsiPlesseyCheckDigitTransmit(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Id 2 gives TRANSMIT_2CD; an id with no matching constant throws
         * IllegalArgumentException.
         */
        public static MsiPlesseyCheckDigitTransmit valueOf(int id) {
            for (MsiPlesseyCheckDigitTransmit type: MsiPlesseyCheckDigitTransmit.values()) {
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
        // The order of these six writes is the format the private constructor reads; adding or
        // moving a field needs the same change on both sides.
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        dest.writeInt(checkDigitCalculate.getId());
        dest.writeInt(checkDigitTransmit.getId());
    }

    public static final Parcelable.Creator<MsiPlessey> CREATOR
            = new Parcelable.Creator<MsiPlessey>() {
        @Override
        public MsiPlessey createFromParcel(Parcel in) {
            return new MsiPlessey(in);
        }

        @Override
        public MsiPlessey[] newArray(int size) {
            return new MsiPlessey[size];
        }
    };

    /**
     * Both nested valueOf calls throw IllegalArgumentException if the parcel holds an id that no
     * constant has.
     */
    private MsiPlessey(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        checkDigitCalculate = MsiPlesseyCheckDigitCalculate.valueOf(in.readInt());
        checkDigitTransmit = MsiPlesseyCheckDigitTransmit.valueOf(in.readInt());
    }
}
