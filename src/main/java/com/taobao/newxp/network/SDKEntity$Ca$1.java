package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an SDKEntity$Ca through its Parcel constructor.
 */
final class SDKEntity$Ca$1
implements Parcelable.Creator<SDKEntity$Ca> {
    @Override
    public SDKEntity$Ca createFromParcel(Parcel parcel) {
        return new SDKEntity$Ca(parcel);
    }

    @Override
    public SDKEntity$Ca[] newArray(int n) {
        return new SDKEntity$Ca[n];
    }

    SDKEntity$Ca$1() {
    }
}
