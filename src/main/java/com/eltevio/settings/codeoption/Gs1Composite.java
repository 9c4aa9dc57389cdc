/*
 * Holds the settings for a composite code option: two enable flags, a minimum/maximum length pair
 * with its length-control mode, a link flag and a Gs1CompositeMode. The constructor applies
 * setDefault, clone copies the fields and equals compares every one of them. writeToParcel and the
 * private Parcel constructor round-trip the fields, storing both enums as their int ids. Restoring
 * a mode id that no constant carries makes Gs1CompositeMode.valueOf throw
 * IllegalArgumentException.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Gs1Composite implements Cloneable, Parcelable {
    public boolean gs1CompositeEnabled;
    public boolean eanUpaCompositeEnabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public boolean linkFlagEnabled;
    public Gs1CompositeMode mode;

    public Gs1Composite() {
        setDefault();
    }

    @Override
    protected Gs1Composite clone() throws CloneNotSupportedException {
        // A shallow copy is independent here: the ints and booleans are copied by value, and the
        // two enum fields point at shared constants that cannot change.
        return (Gs1Composite) super.clone();
    }

    public boolean equals(Gs1Composite other) {
        // Compares both enum fields by reference, which is exact for enum constants. A null
        // argument throws NullPointerException.
        return gs1CompositeEnabled == other.gs1CompositeEnabled
                && eanUpaCompositeEnabled == other.eanUpaCompositeEnabled
                && length1 == other.length1
                && length2 == other.length2
                && lengthControl == other.lengthControl
                && linkFlagEnabled == other.linkFlagEnabled
                && mode == other.mode;
    }

    public void setDefault() {
        gs1CompositeEnabled = true;
        eanUpaCompositeEnabled = false;
        // Defaults allow lengths from 4 to 8000 under RANGE control, with the link flag on and
        // MODE_1D2D selected.
        length1 = 4;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        linkFlagEnabled = true;
        mode = Gs1CompositeMode.MODE_1D2D;
    }

    /**
     * Each mode carries an explicit id, and that id, not the ordinal, is what goes into a Parcel.
     * Renumbering an id would change how stored data is read back.
     */
    public enum Gs1CompositeMode {
        MODE_1D(0),
        MODE_2D(1),
        MODE_1D2D(2);

        private final int id;

        Gs1CompositeMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Searches all constants for a matching id. For example, 2 returns MODE_1D2D, while 3
         * matches nothing and throws IllegalArgumentException. This overloads the built-in
         * valueOf(String) by parameter type.
         */
        public static Gs1CompositeMode valueOf(int id) {
            for (Gs1CompositeMode mode : Gs1CompositeMode.values()) {
                if (mode.getId() == id) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBoolean(gs1CompositeEnabled);
        out.writeBoolean(eanUpaCompositeEnabled);
        out.writeInt(length1);
        out.writeInt(length2);
        // Both enums are written as ints via getId, so lengthControl and mode must not be null
        // when parcelling.
        out.writeInt(lengthControl.getId());
        out.writeBoolean(linkFlagEnabled);
        out.writeInt(mode.getId());
    }

    public static final Creator<Gs1Composite> CREATOR = new Creator<Gs1Composite>() {
        @Override
        public Gs1Composite createFromParcel(Parcel parcel) {
            return new Gs1Composite(parcel);
        }

        @Override
        public Gs1Composite[] newArray(int i) {
            return new Gs1Composite[i];
        }
    };

    /**
     * Reads fields in the write order and turns the two int ids back into constants through their
     * valueOf(int) lookups.
     */
    private Gs1Composite(Parcel in) {
        gs1CompositeEnabled = in.readBoolean();
        eanUpaCompositeEnabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        linkFlagEnabled = in.readBoolean();
        mode = Gs1CompositeMode.valueOf(in.readInt());
    }
}
