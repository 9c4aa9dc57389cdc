/*
 * Groups six indicator settings into one object: LED, audio and vibration cues for a good read and
 * for a read timeout. setDefault builds a fresh default instance of each. clone copies each child,
 * so the copy can be edited without touching the original. The parcel form nests each child with
 * writeParcelable, and the private constructor reads them back in the same order.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Indicator implements Cloneable, Parcelable {
    public GoodReadLed goodReadLed;
    public GoodReadAudio goodReadAudio;
    public GoodReadVibrator goodReadVibrator;
    public ReadTimeoutLed readTimeoutLed;
    public ReadTimeoutAudio readTimeoutAudio;
    public ReadTimeoutVibrator readTimeoutVibrator;

    public Indicator() { setDefault(); }

    @NonNull
    @Override
    public Indicator clone() throws CloneNotSupportedException {
        Indicator clone = (Indicator) super.clone();

        // super.clone only copies references, so each child is cloned separately. The children's
        // protected clone methods are reachable because they share this package.
        clone.goodReadLed = this.goodReadLed.clone();
        clone.goodReadAudio = this.goodReadAudio.clone();
        clone.goodReadVibrator = this.goodReadVibrator.clone();
        clone.readTimeoutLed = this.readTimeoutLed.clone();
        clone.readTimeoutAudio = this.readTimeoutAudio.clone();
        clone.readTimeoutVibrator = this.readTimeoutVibrator.clone();

        return clone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Replaces the children with new objects rather than resetting them, so a clone taken earlier
     * keeps its own values.
     */
    public void setDefault() {
        goodReadLed = new GoodReadLed();
        goodReadAudio = new GoodReadAudio();
        goodReadVibrator = new GoodReadVibrator();
        readTimeoutLed = new ReadTimeoutLed();
        readTimeoutAudio = new ReadTimeoutAudio();
        readTimeoutVibrator = new ReadTimeoutVibrator();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(goodReadLed, flags);
        dest.writeParcelable(goodReadAudio, flags);
        dest.writeParcelable(goodReadVibrator, flags);
        dest.writeParcelable(readTimeoutLed, flags);
        dest.writeParcelable(readTimeoutAudio, flags);
        dest.writeParcelable(readTimeoutVibrator, flags);
    }

    public static final Parcelable.Creator<Indicator> CREATOR = new Parcelable.Creator<Indicator>() {
        public Indicator createFromParcel(Parcel in) {
            return new Indicator(in);
        }

        public Indicator[] newArray(int size) {
            return new Indicator[size];
        }
    };

    /**
     * Each readParcelable call is given its child's class loader so it can rebuild that type. The
     * six reads mirror the six writes in writeToParcel.
     */
    private Indicator(Parcel in) {
        this.goodReadLed = in.readParcelable(GoodReadLed.class.getClassLoader());
        this.goodReadAudio = in.readParcelable(GoodReadAudio.class.getClassLoader());
        this.goodReadVibrator = in.readParcelable(GoodReadVibrator.class.getClassLoader());
        this.readTimeoutLed = in.readParcelable(ReadTimeoutLed.class.getClassLoader());
        this.readTimeoutAudio = in.readParcelable(ReadTimeoutAudio.class.getClassLoader());
        this.readTimeoutVibrator = in.readParcelable(ReadTimeoutVibrator.class.getClassLoader());
    }
}
