/*
 * Holds good-read LED settings: an enabled flag and times, duration and interval counts,
 * defaulting to on, 1, 100 and 0. Cloning copies the four primitives, and the Parcel form is one
 * boolean followed by three ints.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GoodReadLed implements Cloneable, Parcelable {
    public boolean enabled;
    public int times;
    public int duration;
    public int interval;

    public GoodReadLed() { setDefault(); }

    @NonNull
    @Override
    protected GoodReadLed clone() throws CloneNotSupportedException {
        return (GoodReadLed) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDefault() {
        enabled = true;
        times = 1;
        duration = 100;
        interval = 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout the private constructor expects: enabled,
        // times, duration, interval.
        dest.writeBoolean(enabled);
        dest.writeInt(times);
        dest.writeInt(duration);
        dest.writeInt(interval);
    }

    public static final Parcelable.Creator<GoodReadLed> CREATOR = new Parcelable.Creator<GoodReadLed>() {
        public GoodReadLed createFromParcel(Parcel in) {
            return new GoodReadLed(in);
        }

        public GoodReadLed[] newArray(int size) {
            return new GoodReadLed[size];
        }
    };

    /**
     * Reached only through CREATOR, and does not run setDefault.
     */
    private GoodReadLed(Parcel in) {
        this.enabled = in.readBoolean();
        this.times = in.readInt();
        this.duration = in.readInt();
        this.interval = in.readInt();
    }
}
