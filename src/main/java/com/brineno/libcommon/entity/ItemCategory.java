/*
 * A category id and label that can travel inside Android Intents and Bundles through Parcelable.
 * writeToParcel writes id then label, and the Parcel constructor reads them back in that same
 * order. CREATOR is the static hook Android uses to rebuild instances.
 */
package com.brineno.libcommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemCategory implements Parcelable {

    public String label;
    public int id;

    public ItemCategory() {
    }

    public ItemCategory(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Must read in the same order writeToParcel writes; swapping the order would read the label
     * bytes as the int.
     */
    public ItemCategory(Parcel in) {
        id = in.readInt();
        label = in.readString();
    }

    public static final Creator<ItemCategory> CREATOR = new Creator<ItemCategory>() {
        @Override
        public ItemCategory createFromParcel(Parcel in) {
            return new ItemCategory(in);
        }

        @Override
        public ItemCategory[] newArray(int size) {
            return new ItemCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, int then string, is the contract the Parcel constructor relies on.
        dest.writeInt(id);
        dest.writeString(label);
    }
}
