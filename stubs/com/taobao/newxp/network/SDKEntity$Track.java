package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's tracking data (the real SDK is an ad service and is not rebuilt): it
 * keeps the JSON that warp gave it, as text.
 */
public class SDKEntity$Track implements Parcelable {
	/**
	 * Parcelable creator that rebuilds an SDKEntity$Track through its Parcel constructor.
	 */
	public static final Parcelable.Creator<SDKEntity$Track> CREATOR = new Parcelable.Creator<SDKEntity$Track>() {
		@Override
		public SDKEntity$Track createFromParcel(Parcel parcel) {
			return new SDKEntity$Track(parcel);
		}

		@Override
		public SDKEntity$Track[] newArray(int size) {
			return new SDKEntity$Track[size];
		}
	};
	public String data = "";

	public SDKEntity$Track() {
	}

	SDKEntity$Track(Parcel parcel) {
		data = parcel.readString();
	}

	public void warp(JSONObject json) {
		data = json == null ? "" : json.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(data);
	}
}
