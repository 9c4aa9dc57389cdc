/*
 * Wraps one H35 settings object: it creates it with its defaults, deep-copies it on clone and
 * passes it through a Parcel as a nested Parcelable.
 */
package com.eltevio.settings.softwarescanner;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * データ構造
 * 　ソフトウェアスキャナ
 */
public class SoftwareScanner implements Cloneable, Parcelable {

	public H35 h35;

	public SoftwareScanner() {
		h35 = new H35();
	}

	/*** override Methods ***/
	@NonNull
	@Override
	public SoftwareScanner clone() throws CloneNotSupportedException {
		SoftwareScanner clone = (SoftwareScanner)super.clone();
		// H35.clone also clones its Wedge, so the copy shares no mutable objects with this one.
		clone.h35 = this.h35.clone();
		return clone;
	}

	/** Parcelable Methods **/
	public static final Creator<SoftwareScanner> CREATOR = new Creator<SoftwareScanner>() {
		@Override
		public SoftwareScanner createFromParcel(Parcel in) {
			return new SoftwareScanner(in);
		}

		@Override
		public SoftwareScanner[] newArray(int size) {
			return new SoftwareScanner[size];
		}
	};

	private SoftwareScanner(Parcel in) {
		// Reads the nested object with H35's class loader, matching the single writeParcelable in
		// writeToParcel.
		this.h35 = in.readParcelable(H35.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.h35, flags);
	}
}
