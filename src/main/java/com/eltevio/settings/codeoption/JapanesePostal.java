/*
 * Holds one enable flag for a code option, defaulting to off. clone copies it, equals compares it,
 * and the Parcelable methods carry it as a single boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class JapanesePostal
        implements Cloneable, Parcelable {
    public boolean enabled;

    /**
     * setDefault runs in the constructor, so the option is disabled until set otherwise.
     */
    public JapanesePostal() {
        setDefault();
    }

    @Override
    protected JapanesePostal clone() throws CloneNotSupportedException {
        return (JapanesePostal) super.clone();
    }

    /**
     * Compares the single flag. Passing null throws NullPointerException.
     */
    public boolean equals(JapanesePostal other) {
        return enabled == other.enabled;
    }

    public void setDefault() {
        enabled = false;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The Parcel holds just this one boolean.
        out.writeBoolean(enabled);
    }

    public static final Creator<JapanesePostal> CREATOR = new Creator<JapanesePostal>() {
        @Override
        public JapanesePostal createFromParcel(Parcel parcel) {
            return new JapanesePostal(parcel);
        }

        @Override
        public JapanesePostal[] newArray(int i) {
            return new JapanesePostal[i];
        }
    };

    /**
     * Restores the one boolean that writeToParcel stored.
     */
    private JapanesePostal(Parcel in) {
        enabled = in.readBoolean();
    }
}
