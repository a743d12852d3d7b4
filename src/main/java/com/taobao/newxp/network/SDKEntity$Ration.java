/*
 * Holds an ad ration record that can be filled from JSON through warp and passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must use the same field
 * order: id, type, track, then netset. reportImpNum and reportClickNum are not written to the
 * parcel, so after a round trip they come back as 0.
 */
package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnenor.mobile.sdk.config.system.MMLog;

import org.json.JSONObject;

public class SDKEntity$Ration
implements Parcelable {
    public static final Parcelable.Creator<SDKEntity$Ration> CREATOR = new Parcelable.Creator<SDKEntity$Ration>() {
        @Override
        public SDKEntity$Ration createFromParcel(Parcel parcel) {
            return new SDKEntity$Ration(parcel);
        }

        @Override
        public SDKEntity$Ration[] newArray(int size) {
            return new SDKEntity$Ration[size];
        }
    };
    public int id = 0;
    public SDKEntity$Track track = new SDKEntity$Track();
    public int type = 0;
    public String netset = "";
    public int reportImpNum;
    public int reportClickNum;

    public SDKEntity$Ration() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0 is returned.
        return 0;
    }

    SDKEntity$Ration(Parcel parcel) {
        this.id = parcel.readInt();
        this.type = parcel.readInt();
        // Replaces the default Track. Track's class loader is passed so its CREATOR can be found.
        this.track = parcel.readParcelable(SDKEntity$Track.class.getClassLoader());
        this.netset = parcel.readString();
    }

    @Override
    public String toString() {
        return "id:" + this.id + "-type:" + this.type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.type);
        parcel.writeParcelable(this.track, flags);
        parcel.writeString(this.netset);
    }

    /**
     * A null argument leaves every field unchanged, and missing keys give 0. For example, {"id":5}
     * sets id to 5, type to 0 and netset to "". An exception is logged, and any fields already set
     * are kept.
     */
    public void warp(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                this.id = jsonObject.optInt("id", 0);
                this.type = jsonObject.optInt("type", 0);
                this.track.warp(jsonObject.optJSONObject("track"));
                JSONObject netsetJson = jsonObject.optJSONObject("netset");
                // netset is kept as serialized JSON text. A missing or non-object value gives "".
                this.netset = netsetJson == null ? "" : netsetJson.toString();
            }
            catch (Exception exception) {
                MMLog.e(exception, "Parse json error");
            }
        }
    }

}
