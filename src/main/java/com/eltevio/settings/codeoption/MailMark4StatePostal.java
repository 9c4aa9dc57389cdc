/*
 * Keeps one boolean enabled flag, off by default, that can be copied with clone, compared with
 * equals and carried through an Android Parcel. writeToParcel writes the flag, and CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads it back.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class MailMark4StatePostal implements Cloneable, Parcelable {

    public boolean enabled;

    public MailMark4StatePostal() {
        setDefault();
    }

    @Override
    protected MailMark4StatePostal clone() throws CloneNotSupportedException {
        return (MailMark4StatePostal) super.clone();
    }

    /**
     * Takes this class rather than Object, so it runs only when the argument's static type is
     * MailMark4StatePostal, and a null argument throws NullPointerException.
     */
    public boolean equals(MailMark4StatePostal mailMark4StatePostal) {
        if(enabled != mailMark4StatePostal.enabled)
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

    public static final Parcelable.Creator<MailMark4StatePostal> CREATOR
            = new Parcelable.Creator<MailMark4StatePostal>() {
        @Override
        public MailMark4StatePostal createFromParcel(Parcel in) {
            return new MailMark4StatePostal(in);
        }

        @Override
        public MailMark4StatePostal[] newArray(int size) {
            return new MailMark4StatePostal[size];
        }
    };

    /**
     * Must read in the order writeToParcel wrote, which here is the single flag.
     */
    private MailMark4StatePostal(Parcel in) {
        enabled = in.readBoolean();
    }
}
