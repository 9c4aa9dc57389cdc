/*
 * Groups the reader's option values: enums coded as integer ids, flags, numbers, a command string
 * and a nested DataEditProgramming. The constructor runs setDefault, which fills every field.
 * clone copies the whole object and gives the copy its own DataEditProgramming. writeToParcel and
 * the Parcel constructor move the values through a Parcel in one fixed order. Both check
 * ScannerClient's version string, so three fields are sent only when it differs from VER_1's name;
 * the writer and the reader must see the same version or the later values shift.
 */
package com.eltevio.settings.readoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.scanner3.ScannerClient;

/**
 * データ構造
 * 　読み取りオプション
 */
public class ReadOption implements Cloneable, Parcelable {

	public enum CentralReading {
		DISABLE(0),
		SMALL_AREA(1),
		REGULAR_AREA(2),
		LARGE_AREA(3);

		private final int id;

		CentralReading(int id) {
			this.id = id;
		}
		
		public int getId() {
			return this.id;
		}

		/**
		 * Looks the id up by scanning values(). An id with no constant, such as 4 or -1, throws
		 * IllegalArgumentException, which the Parcel constructor passes on.
		 */
		public static CentralReading valueOf(int id) {
			for (CentralReading t : CentralReading.values()) {
				if (t.getId() == id) {
					return t;
				}
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}
	}

	public enum CameraIllumination {
		TURN_ON(1),
		TURN_OFF(2),
		ALTERNATIVE(3),
		MIRROR_REFLECTION(4);

		private final int id;

		CameraIllumination(int id) {
			this.id = id;
		}

		public int getId() {
			return this.id;
		}

		/**
		 * Ids here start at 1, so id 0 has no constant and throws, unlike CentralReading, whose
		 * first id is 0.
		 */
		public static CameraIllumination valueOf(int id) {
			for (CameraIllumination t : CameraIllumination.values()) {
				if (t.getId() == id) {
					return t;
				}
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}
	}

	public enum ReadMode {
		SINGLE(0),
		MULTIPLE(1),
		CONTINUOUS(2),
		S2(3);

		private final int id;

		ReadMode(int id) {
			this.id = id;
		}

		public int getId() {
			return this.id;
		}

		public static ReadMode valueOf(int id) {
			for (ReadMode t : ReadMode.values()) {
				if (t.getId() == id) {
					return t;
				}
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}
	}

	public enum MarginCheck {
		NO_CHECK(0),
		LEVEL1(1),
		LEVEL2(2),
		LEVEL3(3),
		LEVEL4(4),
		LEVEL5(5),
		LEVEL6(6),
		NORMAL(7);

		private final int id;

		MarginCheck(int id) {
			this.id = id;
		}

		public int getId() {
			return this.id;
		}

		/**
		 * Ids run from 0 to 7, with NORMAL as 7, the value setDefault picks; an id of 8 throws.
		 */
		public static MarginCheck valueOf(int id) {
			for (MarginCheck t : MarginCheck.values()) {
				if (t.getId() == id) {
					return t;
				}
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}
	}

	public enum Redundancy {
		REDUNDANCY_0(0),
		REDUNDANCY_1(1),
		REDUNDANCY_2(2),
		REDUNDANCY_3(3),
		REDUNDANCY_4(4),
		REDUNDANCY_5(5),
		REDUNDANCY_6(6),
		REDUNDANCY_7(7),
		REDUNDANCY_8(8);

		private final int id;

		Redundancy(int id) {
			this.id = id;
		}

		public int getId() {
			return this.id;
		}

		public static Redundancy valueOf(int id) {
			for (Redundancy t : Redundancy.values()) {
				if (t.getId() == id) {
					return t;
				}
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}
	}

	public enum PositiveNegative {
		POSITIVE_ONLY(1),
		NEGATIVE_ONLY(2),
		POSITIVE_NEGATIVE(3);

		private final int id;

		PositiveNegative(int id) {
			this.id = id;
		}

		public int getId() {
			return this.id;
		}

		public static PositiveNegative valueOf(int id) {
			for (PositiveNegative t : PositiveNegative.values()) {
				if (t.getId() == id) {
					return t;
				}
			}
			throw new IllegalArgumentException("no such enum object for the id: " + id);
		}
	}

	public CentralReading     centralReading;
	public boolean            aimerEnabled;
	public CameraIllumination cameraIllumination;
	public ReadMode           readMode;
	public boolean            enableDoubleReading;
	public int                readTime;
	public MarginCheck        marginCheck;
	public Redundancy         redundancy;
	public PositiveNegative   positiveNegative;
	public boolean            triggerRepeatEnabled;
	public String             decodeCommand;
	public int                maxUniqueRead;
	public int                multipleReadResetTime;
	public boolean            fastMultipleReadEnable;
	public boolean            decodeEndEnable;
	public int                decodeTimeout;
	/** sub parameter */
	public DataEditProgramming dataEditProgramming;
	public boolean oneDMenuEnable;

	public ReadOption() {
		this.setDefault();
	}

	/** default values set */
	public void setDefault() {
		// 1.Central Reading
		this.centralReading = CentralReading.DISABLE;

		// 2.Aimer
		this.aimerEnabled = true;

		// 3.Camera Illumination
		this.cameraIllumination = CameraIllumination.TURN_ON;

		// 4.Read Mode
		this.readMode = ReadMode.SINGLE;

		// 5.Double Data Skip
		this.enableDoubleReading = false;

		// 6.Read Times
		this.readTime = 0;

		// 7.Margin Check
		this.marginCheck = MarginCheck.NORMAL;

		// 8.Redundancy
		this.redundancy = Redundancy.REDUNDANCY_3;

		// 9.Positive/Negative
		this.positiveNegative = PositiveNegative.POSITIVE_ONLY;

		// 10.Trigger Key Repetition
		this.triggerRepeatEnabled = false;

		// 11.Decode Command
		this.decodeCommand = "";

		// 12.Maximum Unique Read
		this.maxUniqueRead = 20;

		// 13.Multiple Read Reset Time
		this.multipleReadResetTime = 700;

		// These three fields have no numbered labels, and the Parcel round trip carries them only
		// for scanner versions other than VER_1.
		this.fastMultipleReadEnable = true;
		this.decodeEndEnable = true;
		this.decodeTimeout = 700;

		// sub parameter
		this.dataEditProgramming = new DataEditProgramming();

		// oneDMenuEnable is never written to a Parcel, and the Parcel constructor resets it to
		// false.
		this.oneDMenuEnable = false;

	}

	/*** override Methods ***/
	@NonNull
	@Override
	public ReadOption clone() throws CloneNotSupportedException {
		// super.clone copies each field by value, so the copy would share dataEditProgramming
		// until it is replaced below.
		ReadOption clone = (ReadOption)super.clone();
		// A null nested object is replaced on this instance, not only on the copy, so both objects
		// end up with a non-null one.
		if (this.dataEditProgramming == null) {
			this.dataEditProgramming = new DataEditProgramming();
		}
		clone.dataEditProgramming = this.dataEditProgramming.clone();
		return clone;
	}

	/** Parcelable Methods **/
	public static final Creator<ReadOption> CREATOR = new Creator<ReadOption>() {
		@Override
		public ReadOption createFromParcel(Parcel in) {

			return new ReadOption(in);
		}

		@Override
		public ReadOption[] newArray(int size) {
			return new ReadOption[size];
		}
	};

	private ReadOption(Parcel in){
		// Reads in the exact order writeToParcel writes, so any change to one side must be
		// mirrored on the other. This constructor does not call setDefault, so
		// enableDoubleReading, which is not in the stream, keeps Java's default of false.
		this.centralReading = CentralReading.valueOf(in.readInt());
		this.aimerEnabled = in.readBoolean();
		this.cameraIllumination = CameraIllumination.valueOf(in.readInt());
		this.readMode = ReadMode.valueOf(in.readInt());
		this.readTime = in.readInt();
		this.marginCheck = MarginCheck.valueOf(in.readInt());
		this.redundancy = Redundancy.valueOf(in.readInt());
		this.positiveNegative = PositiveNegative.valueOf(in.readInt());
		this.triggerRepeatEnabled = in.readBoolean();
		this.decodeCommand = in.readString();
		this.maxUniqueRead = in.readInt();
		this.multipleReadResetTime = in.readInt();
		// for ver2 and later
		if (!ScannerClient.getScannerVersion().equals(ScannerClient.ScannerVersion.VER_1.versionName)) {
			this.fastMultipleReadEnable = in.readBoolean();
			this.decodeEndEnable = in.readBoolean();
			this.decodeTimeout = in.readInt();
		} else {
			// for ver1
			this.fastMultipleReadEnable = true;
			this.decodeEndEnable = true;
			this.decodeTimeout = 2000;
		}
		// The nested object is rebuilt through DataEditProgramming.CREATOR, whose Parcel
		// constructor is marked as needing API level Q.
		this.dataEditProgramming = in.readParcelable(DataEditProgramming.class.getClassLoader());
		this.oneDMenuEnable = false;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Enums are written as their getId values, not their ordinals, so the reader's
		// valueOf(int) must find each id. A null enum field would fail here with a
		// NullPointerException.
		dest.writeInt(this.centralReading.getId());
		dest.writeBoolean(this.aimerEnabled);
		dest.writeInt(this.cameraIllumination.getId());
		dest.writeInt(this.readMode.getId());
		dest.writeInt(this.readTime);
		dest.writeInt(this.marginCheck.getId());
		dest.writeInt(this.redundancy.getId());
		dest.writeInt(this.positiveNegative.getId());
		dest.writeBoolean(this.triggerRepeatEnabled);
		dest.writeString(this.decodeCommand);
		dest.writeInt(this.maxUniqueRead);
		dest.writeInt(this.multipleReadResetTime);
		// Uses the same version test as the reader: for VER_1, these three values are left out and
		// the reader fills in fixed ones.
		if (!ScannerClient.getScannerVersion().equals(ScannerClient.ScannerVersion.VER_1.versionName)) {
			dest.writeBoolean(this.fastMultipleReadEnable);
			dest.writeBoolean(this.decodeEndEnable);
			dest.writeInt(this.decodeTimeout);
		}
		dest.writeParcelable(this.dataEditProgramming, flags);
	}
}
