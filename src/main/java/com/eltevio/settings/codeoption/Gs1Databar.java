/*
 * Holds the settings for a code option: enable flags for the main code and its limited and
 * expanded variants, a length range with its control mode, and flags for sending the check digit
 * and the AI. setDefault fills every field and the constructor calls it. clone, equals and the
 * Parcelable methods all work on this same field set. The Parcel layout follows its own order
 * rather than the declaration order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Gs1Databar
        implements Cloneable, Parcelable {
    public boolean enabled;
    public boolean limitedCodeEnabled;
    public boolean expandedCodeEnabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public boolean checkDigitTransmitted;
    public boolean aiTransmitted;

    public Gs1Databar() {
        setDefault();
    }

    @Override
    protected Gs1Databar clone() throws CloneNotSupportedException {
        // super.clone suffices: apart from the shared lengthControl enum constant, all fields are
        // primitives.
        return (Gs1Databar) super.clone();
    }

    /**
     * Checks all eight fields, including both variant flags. Null input throws
     * NullPointerException.
     */
    public boolean equals(Gs1Databar other) {
        return enabled == other.enabled
                && limitedCodeEnabled == other.limitedCodeEnabled
                && expandedCodeEnabled == other.expandedCodeEnabled
                && length1 == other.length1
                && length2 == other.length2
                && lengthControl == other.lengthControl
                && checkDigitTransmitted == other.checkDigitTransmitted
                && aiTransmitted == other.aiTransmitted;
    }

    public void setDefault() {
        enabled = true;
        limitedCodeEnabled = true;
        expandedCodeEnabled = true;
        // Defaults accept lengths from 1 to 8000 under RANGE, with every flag on.
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        checkDigitTransmitted = true;
        aiTransmitted = true;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written order is enabled, length1, length2, lengthControl id, aiTransmitted,
        // checkDigitTransmitted, limitedCodeEnabled, expandedCodeEnabled. This is not the
        // declaration order, so any change here must be repeated in the Parcel constructor.
        out.writeBoolean(enabled);
        out.writeInt(length1);
        out.writeInt(length2);
        out.writeInt(lengthControl.getId());
        out.writeBoolean(aiTransmitted);
        out.writeBoolean(checkDigitTransmitted);
        out.writeBoolean(limitedCodeEnabled);
        out.writeBoolean(expandedCodeEnabled);
    }

    public static final Creator<Gs1Databar> CREATOR = new Creator<Gs1Databar>() {
        @Override
        public Gs1Databar createFromParcel(Parcel parcel) {
            return new Gs1Databar(parcel);
        }

        @Override
        public Gs1Databar[] newArray(int i) {
            return new Gs1Databar[i];
        }
    };

    /**
     * Mirrors the write order field for field. Reading in declaration order instead would swap
     * aiTransmitted with checkDigitTransmitted and misplace the variant flags.
     */
    private Gs1Databar(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        aiTransmitted = in.readBoolean();
        checkDigitTransmitted = in.readBoolean();
        limitedCodeEnabled = in.readBoolean();
        expandedCodeEnabled = in.readBoolean();
    }
}
