package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ad SDK's ad entity (the real SDK is an ad service and is not rebuilt); it
 * carries nothing of its own.
 */
public class SDKEntity implements Parcelable {
	/**
	 * Parcelable creator that rebuilds an SDKEntity through its Parcel constructor.
	 */
	public static final Parcelable.Creator<SDKEntity> CREATOR = new Parcelable.Creator<SDKEntity>() {
		@Override
		public SDKEntity createFromParcel(Parcel parcel) {
			return new SDKEntity(parcel);
		}

		@Override
		public SDKEntity[] newArray(int size) {
			return new SDKEntity[size];
		}
	};

	SDKEntity(Parcel parcel) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	}
}
