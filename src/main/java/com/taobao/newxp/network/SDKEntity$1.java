package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an SDKEntity through its Parcel constructor.
 */
final class SDKEntity$1
implements Parcelable.Creator<SDKEntity> {
    @Override
    public SDKEntity createFromParcel(Parcel parcel) {
        return new SDKEntity(parcel);
    }

    @Override
    public SDKEntity[] newArray(int n) {
        return new SDKEntity[n];
    }

    SDKEntity$1() {
    }
}
