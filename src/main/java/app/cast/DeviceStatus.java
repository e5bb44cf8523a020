/*
 * Carries a device status (type code, label, item list, extra text and enabled flag) as a
 * Parcelable. writeToParcel stores these five values as fields 1 to 5; the tracker pool is not
 * written.
 */
package app.cast;

import pool.ObjectPool;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.list.TypedParcelableCreator;

import base.BaseParcelable;

import parcel.ParcelWriter;

public final class DeviceStatus extends BaseParcelable {
    public static final Parcelable.Creator<DeviceStatus> CREATOR = new TypedParcelableCreator(23);
    public final int typeCode;
    public final String label;
    public final String extra;
    public final boolean enabled;
    public final ArrayList items;
    public final ObjectPool tracker = new ObjectPool(19);

    public DeviceStatus(int typeCode, String label, ArrayList items, String extra, boolean enabled) {
        this.typeCode = typeCode;
        this.label = label;
        this.items = items;
        this.extra = extra;
        this.enabled = enabled;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Ints are written as a field header with length 4 followed by the raw value, matching the
        // four bytes Parcel.writeInt appends.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.typeCode);
        ParcelWriter.writeString(parcel, 2, this.label);
        ParcelWriter.writeList(parcel, 3, this.items);
        ParcelWriter.writeString(parcel, 4, this.extra);
        ParcelWriter.writeHeader(parcel, 5, 4);
        // The boolean is stored as int 1 for true or 0 for false under field 5.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

}
