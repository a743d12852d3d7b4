package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an SDKEntity$Track through its Parcel constructor.
 */
final class SDKEntity$Track$1
implements Parcelable.Creator<SDKEntity$Track> {
    @Override
    public SDKEntity$Track createFromParcel(Parcel parcel) {
        return new SDKEntity$Track(parcel);
    }

    @Override
    public SDKEntity$Track[] newArray(int n) {
        return new SDKEntity$Track[n];
    }

    SDKEntity$Track$1() {
    }
}
