/*
 * Keeps one enabled flag for Planet, off by default, with clone, equals and Parcel support. The
 * Parcel form is that single boolean, written by writeToParcel and read by the private constructor
 * behind CREATOR.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Planet implements Cloneable, Parcelable {

    public boolean enabled;

    public Planet() {
        setDefault();
    }

    @Override
    protected Planet clone() throws CloneNotSupportedException {
        return (Planet) super.clone();
    }

    /**
     * Takes Planet rather than Object; a null argument throws NullPointerException.
     */
    public boolean equals(Planet planet) {
        if(enabled != planet.enabled)
            return false;

        return true;
    }

    public void setDefault() {
        enabled = false;
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    public static final Parcelable.Creator<Planet> CREATOR
            = new Parcelable.Creator<Planet>() {
        @Override
        public Planet createFromParcel(Parcel in) {
            return new Planet(in);
        }

        @Override
        public Planet[] newArray(int size) {
            return new Planet[size];
        }
    };

    /**
     * Reads the single flag that writeToParcel wrote.
     */
    private Planet(Parcel in) {
        enabled = in.readBoolean();
    }
}
