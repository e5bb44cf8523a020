/*
 * Holds a session's name, version and credentials as a Parcelable value, filled either from a B_2
 * object or from explicit values. Credentials from B_2 go through JSON: the result of o() is
 * converted and read by CastCredentials.fromJson. equals and hashCode use all three fields, and
 * writeToParcel stores them as fields 1 to 3 in that order.
 */
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.B_2;

import java.util.Arrays;

import app.list.TypedParcelableCreator;

import base.BaseParcelable;

import json.JsonConverter;

import parcel.ParcelWriter;

import common.ValueUtils;

public final class CastSession extends BaseParcelable {
    public static final Parcelable.Creator<CastSession> CREATOR = new TypedParcelableCreator(24);
    public final String sessionName;
    public final String sessionVersion;
    public final CastCredentials sessionCredentials;

    public CastSession(B_2 source) {
        this.sessionName = source.n();
        this.sessionVersion = source.p();
        // fromJson never returns null, so this path always sets sessionCredentials, even when no
        // credentials data is present.
        this.sessionCredentials = CastCredentials.fromJson(JsonConverter.toJson(source.o()));
    }

    /**
     * Unlike the B_2 constructor, this one stores whatever is passed, including null credentials.
     */
    public CastSession(String name, String version, CastCredentials castCredentials) {
        this.sessionName = name;
        this.sessionVersion = version;
        this.sessionCredentials = castCredentials;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CastSession)) {
            return false;
        }
        CastSession castSession = (CastSession) obj;
        return ValueUtils.equal(this.sessionName, castSession.sessionName) && ValueUtils.equal(this.sessionVersion, castSession.sessionVersion) && ValueUtils.equal(this.sessionCredentials, castSession.sessionCredentials);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal sessions share a hash code.
        return Arrays.hashCode(new Object[]{this.sessionName, this.sessionVersion, this.sessionCredentials});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.sessionName);
        ParcelWriter.writeString(parcel, 2, this.sessionVersion);
        // The field numbers 1 to 3 tag each value in the parcel, so changing them changes what is
        // written under each number.
        ParcelWriter.writeParcelable(parcel, 3, this.sessionCredentials, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
