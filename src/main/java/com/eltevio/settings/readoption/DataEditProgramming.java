/*
 * Carries one integer index and two script strings, starts them at 0 and empty, and copies them
 * either by clone or by writing and then reading a Parcel in the fixed order int, string, string.
 */
package com.eltevio.settings.readoption;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class DataEditProgramming implements Cloneable, Parcelable {

    public int index;
    public String cutScript;
    public String pasteScript;

    public DataEditProgramming() {
        this.setDefault();
    }

    @NonNull
    @Override
    protected DataEditProgramming clone() throws CloneNotSupportedException {
        // The fields are an int and Strings, so the field-by-field copy from Object.clone needs no
        // further steps.
        return (DataEditProgramming) super.clone();
    }

    public void setDefault() {
        this.index = 0;
        this.cutScript = "";
        this.pasteScript = "";
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private DataEditProgramming(Parcel in) {
        // Reads in the exact order writeToParcel writes, so changing one side without the other
        // shifts every later value.
        index = in.readInt();
        cutScript = in.readString();
        pasteScript = in.readString();
    }

    public static final Creator<DataEditProgramming> CREATOR = new Creator<DataEditProgramming>() {
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public DataEditProgramming createFromParcel(Parcel in) {
            return new DataEditProgramming(in);
        }

        @Override
        public DataEditProgramming[] newArray(int size) {
            return new DataEditProgramming[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(cutScript);
        dest.writeString(pasteScript);
    }
}
