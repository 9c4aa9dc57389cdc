/*
 * Holds the vibration settings for a read timeout and carries them through an Android Parcel. The
 * constructor fills all four fields from setDefault, and clone gives a field-by-field copy.
 * writeToParcel writes enabled, times, duration and interval in that order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.eltevio.settings.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 読取タイムアウト：バイブレータ設定
 */
public class ReadTimeoutVibrator implements Cloneable, Parcelable {
    /**
     * バイブレータ 有効か
     */
    public boolean enabled;
    /**
     * バイブレータ 回数
     */
    public int times;
    /**
     * バイブレータ 時間(msec)
     */
    public int duration;
    /**
     * バイブレータ 時間間隔(msec)
     */
    public int interval;

    public ReadTimeoutVibrator() {
        setDefault();
    }

    /**
     * 新しい Clone オブジェクトを作る
     *
     * @return Object (Clone object)
     */
    @NonNull
    @Override
    protected ReadTimeoutVibrator clone() throws CloneNotSupportedException {
        return (ReadTimeoutVibrator)super.clone();
    }

    /**
     * Reads must stay in the order writeToParcel writes: a Parcel stores values by position, so
     * swapping two int reads would silently exchange those settings instead of failing.
     */
    private ReadTimeoutVibrator(Parcel in) {
        this.enabled = in.readBoolean();
        this.times = in.readInt();
        this.duration = in.readInt();
        this.interval = in.readInt();
    }

    public static final Parcelable.Creator<ReadTimeoutVibrator> CREATOR
            = new Parcelable.Creator<ReadTimeoutVibrator>() {
        @Override
        public ReadTimeoutVibrator createFromParcel(Parcel in) {
            // CREATOR is the static field Android looks up to rebuild this type from a Parcel; it
            // simply delegates to the private constructor.
            return new ReadTimeoutVibrator(in);
        }

        @Override
        public ReadTimeoutVibrator[] newArray(int size) {
            return new ReadTimeoutVibrator[size];
        }
    };

    /**
     * Parcelable interface
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * バイブレータ設定
     */
    public void setDefault() {
        // Defaults are vibration off, one pulse of 50 msec, and an interval of 0 msec between
        // pulses.
        this.enabled = false;
        this.times = 1;     // 0x0001
        this.duration = 50; // 0x0032
        this.interval = 0;  // 0x0000
    }

    /**
     * Parcelable interface
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(this.enabled);
        dest.writeInt(this.times);
        dest.writeInt(this.duration);
        dest.writeInt(this.interval);
    }

}
