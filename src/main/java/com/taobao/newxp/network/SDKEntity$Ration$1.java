package com.taobao.newxp.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds an SDKEntity$Ration through its Parcel constructor.
 */
final class SDKEntity$Ration$1
implements Parcelable.Creator<SDKEntity$Ration> {
    @Override
    public SDKEntity$Ration createFromParcel(Parcel parcel) {
        return new SDKEntity$Ration(parcel);
    }

    @Override
    public SDKEntity$Ration[] newArray(int n) {
        return new SDKEntity$Ration[n];
    }

    SDKEntity$Ration$1() {
    }
}
