/*
 * Holds the QrCode settings: an enabled flag, an rmQrEnabled flag, two length bounds and a
 * CodeOption.LengthControl mode, defaulting to on, off, 1, 8000 and RANGE. clone copies all five
 * fields and equals compares all five. writeToParcel writes four values, leaving out rmQrEnabled,
 * and the private constructor reached through CREATOR reads those four back.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCode implements Cloneable, Parcelable {

    public boolean enabled;
    public boolean rmQrEnabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public QrCode() {
        setDefault();
    }

    @Override
    protected QrCode clone() throws CloneNotSupportedException {
        return (QrCode) super.clone();
    }

    /**
     * Returns false at the first mismatch, including rmQrEnabled; null throws
     * NullPointerException.
     */
    public boolean equals(QrCode qrCode) {
        if(enabled != qrCode.enabled)
            return false;
        if(rmQrEnabled != qrCode.rmQrEnabled)
            return false;
        if(length1 != qrCode.length1)
            return false;
        if(length2 != qrCode.length2)
            return false;
        if(lengthControl != qrCode.lengthControl)
            return false;

        return true;
    }

    public void setDefault() {
        enabled = true;
        rmQrEnabled = false;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of enabled, length1, length2 and the mode id is what the private constructor
        // expects when it reads.
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
    }

    public static final Parcelable.Creator<QrCode> CREATOR
            = new Parcelable.Creator<QrCode>() {
        @Override
        public QrCode createFromParcel(Parcel in) {
            return new QrCode(in);
        }

        @Override
        public QrCode[] newArray(int size) {
            return new QrCode[size];
        }
    };

    private QrCode(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        // rmQrEnabled is not read from the parcel, so an instance rebuilt here always has it set
        // to false, whatever the instance that was written held.
        this.rmQrEnabled = false;
    }
}
