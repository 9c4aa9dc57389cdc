/*
 * Holds two flags for a code option, enablement and check-digit transmission, and both start off.
 * setDefault sets them for new instances. clone copies, equals compares both, and writeToParcel
 * with the private Parcel constructor move them in the order enabled then checkDigitTransmitted.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class KoreanPostalAuthority
        implements Cloneable, Parcelable {
    public boolean enabled;
    public boolean checkDigitTransmitted;

    /**
     * Unlike most option classes here, both defaults are false.
     */
    public KoreanPostalAuthority() {
        setDefault();
    }

    @Override
    protected KoreanPostalAuthority clone() throws CloneNotSupportedException {
        return (KoreanPostalAuthority) super.clone();
    }

    /**
     * Both flags must match for true. A null argument throws NullPointerException.
     */
    public boolean equals(KoreanPostalAuthority other) {
        return enabled == other.enabled
                && checkDigitTransmitted == other.checkDigitTransmitted;
    }

    public void setDefault() {
        enabled = false;
        checkDigitTransmitted = false;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Enabled is written first. The Parcel constructor depends on this order, since swapping
        // two booleans would go unnoticed.
        out.writeBoolean(enabled);
        out.writeBoolean(checkDigitTransmitted);
    }

    public static final Creator<KoreanPostalAuthority> CREATOR = new Creator<KoreanPostalAuthority>() {
        @Override
        public KoreanPostalAuthority createFromParcel(Parcel parcel) {
            return new KoreanPostalAuthority(parcel);
        }

        @Override
        public KoreanPostalAuthority[] newArray(int i) {
            return new KoreanPostalAuthority[i];
        }
    };

    /**
     * Reads the two flags in the same order writeToParcel wrote them.
     */
    private KoreanPostalAuthority(Parcel in) {
        enabled = in.readBoolean();
        checkDigitTransmitted = in.readBoolean();
    }
}
