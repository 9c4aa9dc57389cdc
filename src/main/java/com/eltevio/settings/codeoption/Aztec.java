/*
 * Holds one symbology's options: an enabled flag, two length values with a length-control mode,
 * and a rune flag. Defaults come from setDefault. The Parcel form is five values whose order must
 * match between writeToParcel and the private constructor.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Aztec implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public boolean aztecRuneEnabled;

    public Aztec() {
        setDefault();
    }

    /**
     * The order is enabled, length1, length2, the lengthControl id, then aztecRuneEnabled. The
     * stored int is turned back into a constant through CodeOption.LengthControl.valueOf.
     */
    private Aztec(Parcel source) {
        enabled = source.readBoolean();
        length1 = source.readInt();
        length2 = source.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(source.readInt());
        aztecRuneEnabled = source.readBoolean();
    }

    public static final Creator<Aztec> CREATOR = new Creator<Aztec>() {
        @Override
        public Aztec createFromParcel(Parcel source) {
            return new Aztec(source);
        }

        @Override
        public Aztec[] newArray(int size) {
            return new Aztec[size];
        }
    };

    /**
     * A shallow copy is complete here, because every field is either a primitive or an enum
     * constant.
     */
    protected @NonNull
    Aztec clone() throws CloneNotSupportedException {
        return (Aztec) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Aztec other) {
        if (this.enabled != other.enabled) return false;
        if (this.length1 != other.length1) return false;
        if (this.length2 != other.length2) return false;
        if (this.lengthControl != other.lengthControl) return false;
        if (this.aztecRuneEnabled != other.aztecRuneEnabled) return false;
        return true;
    }

    public void setDefault() {
        this.enabled = true;
        this.length1 = 1;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
        this.aztecRuneEnabled = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        // The mode is written as its getId value rather than the constant itself. lengthControl
        // must therefore be set before writing.
        dest.writeInt(lengthControl.getId());
        dest.writeBoolean(aztecRuneEnabled);
    }
}
