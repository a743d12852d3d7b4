package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an SDKEntity$Azset through its Parcel constructor.
 */
final class SDKEntity$Azset$1
implements Parcelable.Creator<SDKEntity$Azset> {
    @Override
    public SDKEntity$Azset createFromParcel(Parcel parcel) {
        return new SDKEntity$Azset(parcel);
    }

    @Override
    public SDKEntity$Azset[] newArray(int n) {
        return new SDKEntity$Azset[n];
    }

    SDKEntity$Azset$1() {
    }
}
