package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ad SDK's ad entity's Azset part (the real SDK is an ad service and is not rebuilt); it
 * carries nothing of its own.
 */
public class SDKEntity$Azset implements Parcelable {
	/**
	 * Parcelable creator that rebuilds an SDKEntity$Azset through its Parcel constructor.
	 */
	public static final Parcelable.Creator<SDKEntity$Azset> CREATOR = new Parcelable.Creator<SDKEntity$Azset>() {
		@Override
		public SDKEntity$Azset createFromParcel(Parcel parcel) {
			return new SDKEntity$Azset(parcel);
		}

		@Override
		public SDKEntity$Azset[] newArray(int size) {
			return new SDKEntity$Azset[size];
		}
	};

	SDKEntity$Azset(Parcel parcel) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	}
}
