package com.calvitix.deflex;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Robolectric's networks have no type name, which Constant.checkNetwork reads as a device's have ("WIFI", "MOBILE"). */
@Implements(NetworkInfo.class)
public class NamedNetworkInfo extends ShadowNetworkInfo {

    /**
     * Robolectric injects the NetworkInfo that this shadow stands for.
     */
    @RealObject
    private NetworkInfo info;

    @Implementation
    protected String getTypeName() {
        // Every type other than TYPE_WIFI, ethernet included, is named MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
