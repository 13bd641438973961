package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/** Places as "latitude,longitude" text: the distance between two, and the device's last known one. */
public final class GeoUtils {
    private GeoUtils() {
    }

    /** The great-circle distance in km; a text that is no place throws (NumberFormatException and the like). */
    public static double distance(String from, String to) {
        String[] a = from.split(",");
        String[] b = to.split(",");
        double lat1 = Double.parseDouble(a[0].trim()), lng1 = Double.parseDouble(a[1].trim());
        double lat2 = Double.parseDouble(b[0].trim()), lng2 = Double.parseDouble(b[1].trim());
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** The device's latest known place; empty without the location permission or a fix. */
    public static String getCurrentLocation() {
        Context context = AppContextProvider.getContext();
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
        } catch (SecurityException e) {
            Logger3.logException(e);
            return "";
        }
    }
}
