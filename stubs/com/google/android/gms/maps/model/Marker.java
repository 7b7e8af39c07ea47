// Stand-in for Google Maps' marker: keeps its position, title and colour.
package com.google.android.gms.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void showInfoWindow() {
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    /** The hue of a default marker given a colour, or null for the plain red one. */
    public Float getHue() {
        return options.icon == null ? null : options.icon.hue;
    }
}
