package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ad SDK's ad entity's Ca part (the real SDK is an ad service and is not rebuilt); it
 * carries nothing of its own.
 */
public class SDKEntity$Ca implements Parcelable {
	/**
	 * Parcelable creator that rebuilds an SDKEntity$Ca through its Parcel constructor.
	 */
	public static final Parcelable.Creator<SDKEntity$Ca> CREATOR = new Parcelable.Creator<SDKEntity$Ca>() {
		@Override
		public SDKEntity$Ca createFromParcel(Parcel parcel) {
			return new SDKEntity$Ca(parcel);
		}

		@Override
		public SDKEntity$Ca[] newArray(int size) {
			return new SDKEntity$Ca[size];
		}
	};

	SDKEntity$Ca(Parcel parcel) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	}
}
