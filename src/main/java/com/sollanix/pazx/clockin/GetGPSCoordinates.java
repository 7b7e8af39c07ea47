package com.sollanix.pazx.clockin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Reads the device's location from what the LocationManager already knows (GPS first, then the
 * network), so callers can use it right after construction.
 */
public class GetGPSCoordinates {
    private final Context mContext;
    private Location location;

    public GetGPSCoordinates(Context context) {
        mContext = context;
        getLocation();
    }

    public Location getLocation() {
        location = null;
        boolean fine = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !(fine || coarse)) {
            return null;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (location == null && locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
        return location;
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /** Forgets the fix read so far; a later getLocation() reads the LocationManager again. */
    public void stopUsingGPS() {
        location = null;
    }
}
