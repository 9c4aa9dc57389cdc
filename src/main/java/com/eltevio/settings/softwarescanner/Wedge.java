/*
 * Keeps the intent output choices: an on/off flag, a delivery mode and five strings. The
 * constructor fills them through setDefault, and clone makes a field-by-field copy. A Parcel
 * carries them as the flag, the mode id and the five strings, in a fixed order.
 */
package com.eltevio.settings.softwarescanner;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Intent output settings.
 */
public class Wedge implements Cloneable, Parcelable {

	public enum IntentDeliveryMode {
		START_ACTIVITY(0),
		START_SERVICE(1),
		BROADCAST_INTENT(2);

		private final int id;

		IntentDeliveryMode(int id) {
			this.id = id;
		}

		public int getId() {
			return this.id;
		}

		/**
		 * Scans values() for the id. Ids 0 to 2 map to the three modes, and any other id throws
		 * IllegalArgumentException, which also aborts the Parcel constructor.
		 */
		public static IntentDeliveryMode valueOf(int id) {
			for (IntentDeliveryMode t : IntentDeliveryMode.values()) {
				if (t.getId() == id) {
					return t;
				}
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}
	}

	public boolean          intentIsEnable;
	public IntentDeliveryMode intentDeliveryMode;
	public String             intentAction;
	public String             intentCategory;
	public String             intentBarcodeType;
	public String             intentBarcodeData;
	public String             intentPackageName;

	public Wedge() {
		this.setDefault();
	}

	/** default values set */
	public void setDefault() {
		this.intentIsEnable = false;
		// BROADCAST_INTENT carries id 2, the value writeToParcel sends for a default object.
		this.intentDeliveryMode = IntentDeliveryMode.BROADCAST_INTENT;
		this.intentAction = "com.eltevio.decode.action";
		this.intentCategory = "com.eltevio.decode.category";
		this.intentBarcodeType = "com.eltevio.decode.barcode_type";
		this.intentBarcodeData = "com.eltevio.decode.barcode_data";
		// The package name starts empty, unlike the four other strings.
		this.intentPackageName = "";
	}

	/*** override Methods ***/
	@NonNull
	@Override
	protected Wedge clone() throws CloneNotSupportedException {
		// The fields are a boolean, an enum and Strings, so the field copy from Object.clone
		// leaves nothing shared that can be changed.
		return (Wedge)super.clone();
	}

	/** Parcelable Methods **/
	public static final Creator<Wedge> CREATOR = new Creator<Wedge>() {
		@Override
		public Wedge createFromParcel(Parcel in) {
			return new Wedge(in);
		}

		@Override
		public Wedge[] newArray(int size) {
			return new Wedge[size];
		}
	};

	private Wedge(Parcel in) {
		// Reads in the exact order writeToParcel writes, so a new field must be added at the same
		// place on both sides.
		this.intentIsEnable = in.readBoolean();
		this.intentDeliveryMode = IntentDeliveryMode.valueOf(in.readInt());
		this.intentAction = in.readString();
		this.intentCategory = in.readString();
		this.intentBarcodeType = in.readString();
		this.intentBarcodeData = in.readString();
		this.intentPackageName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBoolean(this.intentIsEnable);
		dest.writeInt(this.intentDeliveryMode.getId());
		dest.writeString(this.intentAction);
		dest.writeString(this.intentCategory);
		dest.writeString(this.intentBarcodeType);
		dest.writeString(this.intentBarcodeData);
		dest.writeString(this.intentPackageName);
	}
}
