/*
 * Wraps an optional CredentialsData in a Parcelable value, built either directly or from JSON by
 * fromJson. Equality and hashing follow the single wrapped value, and writeToParcel stores it as
 * field 1 inside an object header.
 */
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.list.TypedParcelableCreator;

import base.BaseParcelable;

import model.CredentialsData;

import org.json.JSONObject;

import json.JsonConverter;

import parcel.ParcelWriter;

import common.ValueUtils;

public final class CastCredentials extends BaseParcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CastCredentials> CREATOR = new TypedParcelableCreator(22);
    public final CredentialsData credentials;

    public CastCredentials(CredentialsData credentialsData) {
        this.credentials = credentialsData;
    }

    /**
     * Never returns null: a null object, or one without a credentialsData object, both yield a
     * wrapper whose credentials is null.
     */
    public static CastCredentials fromJson(JSONObject json) {
        CredentialsData credentialsData = null;
        if (json == null) {
            return new CastCredentials(null);
        }
        JSONObject credentialsJson = json.optJSONObject("credentialsData");
        if (credentialsJson != null) {
            String credentials = JsonConverter.getString("credentials", credentialsJson);
            String credentialsType = JsonConverter.getString("credentialsType", credentialsJson);
            credentialsData = new CredentialsData(credentials, credentialsType);
        }
        return new CastCredentials(credentialsData);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CastCredentials)) {
            return false;
        }
        return ValueUtils.equal(this.credentials, ((CastCredentials) obj).credentials);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null credentials hashes to 31, since Arrays.hashCode starts at 1 and multiplies by 31
        // before adding the element's hash of 0.
        return Arrays.hashCode(new Object[]{this.credentials});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position must be handed to finishObjectHeader once every field is
        // written.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.credentials, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
