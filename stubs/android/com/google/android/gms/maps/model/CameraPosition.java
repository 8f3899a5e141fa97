/*
 * Stand-in for Google Play services, which needs the Play services app, Google's servers and a
 * device and can't be had here. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
