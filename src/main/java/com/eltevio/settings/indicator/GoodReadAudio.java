/*
 * Holds settings for the good-read audio cue: an enabled flag plus four integers, frq, times,
 * duration and interval, defaulting to 2750, 1, 30 and 0. All fields are primitives, so clone
 * returns an independent copy. The Parcel constructor reads back the boolean and the four ints in
 * the order writeToParcel writes them.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GoodReadAudio implements Cloneable, Parcelable {
    public boolean enabled;
    public int frq;
    public int times;
    public int duration;
    public int interval;

    public GoodReadAudio() { setDefault(); }

    @NonNull
    @Override
    protected GoodReadAudio clone() throws CloneNotSupportedException {
        return (GoodReadAudio) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDefault() {
        enabled = true;
        frq = 2750;
        times = 1;
        duration = 30;
        interval = 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(frq);
        dest.writeInt(times);
        dest.writeInt(duration);
        dest.writeInt(interval);
    }

    public static final Parcelable.Creator<GoodReadAudio> CREATOR = new Parcelable.Creator<GoodReadAudio>() {
        public GoodReadAudio createFromParcel(Parcel in) {
            return new GoodReadAudio(in);
        }

        public GoodReadAudio[] newArray(int size) {
            return new GoodReadAudio[size];
        }
    };

    /**
     * Bypasses setDefault. Each field comes from the parcel, so the read order must stay in step
     * with writeToParcel.
     */
    private GoodReadAudio(Parcel in) {
        this.enabled = in.readBoolean();
        this.frq = in.readInt();
        this.times = in.readInt();
        this.duration = in.readInt();
        this.interval = in.readInt();
    }
}
