/*
 * Stand-in for Google Play services, which needs the Play services app, Google's servers and a
 * device and can't be had here. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

/** A marker placed on the map; the map's view lists it as "title (lat, lng)". */
public final class Marker {
    final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return options.title + " " + options.position;
    }
}
