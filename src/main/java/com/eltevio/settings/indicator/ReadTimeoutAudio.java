/*
 * Holds read-timeout audio settings: an enabled flag plus frq, times, duration and interval,
 * defaulting to off, 2750, 50, 0 and 0. clone copies every primitive field. The object is sent
 * through a Parcel as a boolean followed by four ints, which the private constructor reads back in
 * that order.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ReadTimeoutAudio implements Cloneable, Parcelable {
    public boolean enabled;
    public int frq;
    public int times;
    public int duration;
    public int interval;

    public ReadTimeoutAudio() { setDefault(); }

    @NonNull
    @Override
    protected ReadTimeoutAudio clone() throws CloneNotSupportedException {
        return (ReadTimeoutAudio) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the good-read audio defaults, this starts disabled, with times of 50 and a duration
     * of 0.
     */
    public void setDefault() {
        enabled = false;
        frq = 2750;
        times = 50;
        duration = 0;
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

    public static final Parcelable.Creator<ReadTimeoutAudio> CREATOR = new Parcelable.Creator<ReadTimeoutAudio>() {
        public ReadTimeoutAudio createFromParcel(Parcel in) {
            return new ReadTimeoutAudio(in);
        }

        public ReadTimeoutAudio[] newArray(int size) {
            return new ReadTimeoutAudio[size];
        }
    };

    /**
     * Only CREATOR calls this; setDefault is skipped.
     */
    private ReadTimeoutAudio(Parcel in) {
        this.enabled = in.readBoolean();
        this.frq = in.readInt();
        this.times = in.readInt();
        this.duration = in.readInt();
        this.interval = in.readInt();
    }
}
