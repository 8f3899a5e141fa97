/*
 * Stand-in for Google Play services, which needs the Play services app, Google's servers and a
 * device and can't be had here. Only the members the app calls.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
