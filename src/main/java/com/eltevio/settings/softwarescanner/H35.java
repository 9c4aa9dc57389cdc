/*
 * Holds the software scanner's switches, a key event type and a nested Wedge. The constructor sets
 * them through setDefault, and they are copied by clone or through a Parcel. Both Parcel
 * directions turn CLIPBOARD into INPUT_METHOD_SERVICE when ScannerClient reports the VER_1, VER_2
 * or VER_3 name, so on those versions CLIPBOARD never survives a round trip.
 */
package com.eltevio.settings.softwarescanner;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.scanner3.ScannerClient;

/**
 * H35 software scanner settings.
 */
public class H35 implements Cloneable, Parcelable {

	public enum KeyEventType {
		INPUT_METHOD_SERVICE(0),
		INPUT_EVENT(1),
		CLIPBOARD(2);

		private final int id;

		KeyEventType(int id) {
			this.id = id;
		}

		public int getId() {
			return this.id;
		}

		public static KeyEventType valueOf(int id) {
			for (KeyEventType t : KeyEventType.values()) {
				if (t.getId() == id) {
					return t;
				}
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}
	}

	public boolean      scanKeyIsEnable;
	public boolean      keyEventIsEnable;
	public boolean      toastMessageIsEnable;
	public KeyEventType keyEventType;
	public Wedge        wedge;
	public boolean      decodeImageIsEnable;

	public H35() {
		this.setDefault();
	}

	/** default values set */
	public void setDefault() {
		this.keyEventIsEnable = true;
		this.scanKeyIsEnable = true;
		this.toastMessageIsEnable = false;
		this.keyEventType = KeyEventType.INPUT_METHOD_SERVICE;
		this.wedge = new Wedge();
		this.decodeImageIsEnable = false;
	}

	/*** override Methods ***/
	@NonNull
	@Override
	protected H35 clone() throws CloneNotSupportedException {
		// The copy gets its own Wedge through Wedge.clone, which is protected but reachable from
		// this package; the other fields are booleans and an enum.
		H35 clone = (H35)super.clone();
		clone.wedge = this.wedge.clone();
		return clone;
	}

	/** Parcelable Methods **/
	public static final Creator<H35> CREATOR = new Creator<H35>() {
		@Override
		public H35 createFromParcel(Parcel in) {
			return new H35(in);
		}

		@Override
		public H35[] newArray(int size) {
			return new H35[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is three flags, the key event type id, the Wedge, then the decode image
		// flag, and the constructor reads in the same order.
		dest.writeBoolean(this.scanKeyIsEnable);
		dest.writeBoolean(this.keyEventIsEnable);
		dest.writeBoolean(this.toastMessageIsEnable);
		// CLIPBOARD falls back to INPUT_METHOD_SERVICE depending on the scanner version
		if ((this.keyEventType.getId() == KeyEventType.CLIPBOARD.getId()) &&
				(ScannerClient.getScannerVersion().equals(ScannerClient.ScannerVersion.VER_1.versionName) ||
					ScannerClient.getScannerVersion().equals(ScannerClient.ScannerVersion.VER_2.versionName) ||
					ScannerClient.getScannerVersion().equals(ScannerClient.ScannerVersion.VER_3.versionName))) {
			// This assigns the field itself, so writing this object to a Parcel also changes its
			// own keyEventType away from CLIPBOARD; for example, id 2 becomes 0.
			this.keyEventType = KeyEventType.INPUT_METHOD_SERVICE;
		}
		dest.writeInt(this.keyEventType.getId());
		dest.writeParcelable(this.wedge, flags);
		dest.writeBoolean(this.decodeImageIsEnable);
	}

	private H35(Parcel in){
		this.scanKeyIsEnable = in.readBoolean();
		this.keyEventIsEnable = in.readBoolean();
		this.toastMessageIsEnable = in.readBoolean();
		int keyEventTypeId = in.readInt();
		// CLIPBOARD falls back to INPUT_METHOD_SERVICE depending on the scanner version
		if ((keyEventTypeId == KeyEventType.CLIPBOARD.getId()) &&
				(ScannerClient.getScannerVersion().equals(ScannerClient.ScannerVersion.VER_1.versionName) ||
				ScannerClient.getScannerVersion().equals(ScannerClient.ScannerVersion.VER_2.versionName) ||
						ScannerClient.getScannerVersion().equals(ScannerClient.ScannerVersion.VER_3.versionName))) {
			// The id is swapped before valueOf, so a CLIPBOARD id of 2 read on those versions
			// yields INPUT_METHOD_SERVICE with id 0.
			keyEventTypeId = KeyEventType.INPUT_METHOD_SERVICE.getId();
		}
		this.keyEventType = KeyEventType.valueOf(keyEventTypeId);
		// Wedge.CREATOR rebuilds the nested object from the stream.
		this.wedge = in.readParcelable(Wedge.class.getClassLoader());
		this.decodeImageIsEnable = in.readBoolean();
	}
}
