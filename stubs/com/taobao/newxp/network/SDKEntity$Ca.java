package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ad SDK's ad entity's Ca part (the real SDK is an ad service and is not rebuilt); it
 * carries nothing of its own.
 */
public class SDKEntity$Ca implements Parcelable {
	public static final Parcelable.Creator<SDKEntity$Ca> CREATOR = new SDKEntity$Ca$1();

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
