/*
 * Loads the nearby room list through LiveListEngine and shows it in a LiveListDataController. When
 * the location permission is missing, the constructor asks for it once and starts the first load
 * at once, so the first list may be fetched without a place. Each refresh reads the freshest
 * last-known location from the enabled providers and passes 0,0 when there is none. The answer or
 * the error goes straight to the DC.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.main.livelist.LiveListBaseManager;
import com.ixdevex.uplive.main.livelist.LiveListEngine;
import com.ixdevex.uplive.main.nearby.LocationPermissionDialog;
import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.List;

/**
 * The nearby rooms' manager. Without the location permission it shows the location dialog and
 * asks for the permission (the answer comes back as a LocationEvent); the rooms are loaded from the
 * backend, nearest first when the place is known.
 */
public class NearbyLiveListController extends LiveListBaseManager {
    public static final int REQUEST_LOCATION = 0x4e01;
    private final LiveListDataController dc;
    private final LiveListEngine engine;
    /**
     * Set on the first ask, so the dialog and the permission request appear at most once per
     * controller.
     */
    private boolean asked;

    public NearbyLiveListController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        engine = new LiveListEngine(getContext());
        dc = new LiveListDataController(this, inflater, container);
        setMainDC(dc);
        if (!hasLocationPermission()) {
            askLocation();
        }
        // The load does not wait for the permission answer; onLocationEvent loads again when that
        // answer arrives.
        refresh();
    }

    @Override
    public List<LiveListModel> getLiveList() {
        return dc.getLives();
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void askLocation() {
        if (asked) {
            return;
        }
        asked = true;
        new LocationPermissionDialog(getContext()).show();
        getContext().requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }

    /** The location permission was answered or the place changed: the rooms load again. */
    public void onLocationEvent() {
        refresh();
    }

    public void refresh() {
        dc.setRefreshing(true);
        Location place = lastPlace();
        // Latitude and longitude default to 0 when no place is known.
        engine.getNearbyList(place == null ? 0 : place.getLatitude(), place == null ? 0 : place.getLongitude(), 0, "",
                page -> dc.setLives(page.list), error -> dc.setError());
    }

    private Location lastPlace() {
        // Checked before touching LocationManager because getLastKnownLocation needs the
        // permission.
        if (!hasLocationPermission()) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) getContext().getSystemService(android.content.Context.LOCATION_SERVICE);
            Location best = null;
            // Only enabled providers are asked, and the fix with the latest timestamp wins: a
            // network fix from a minute ago beats a GPS fix from an hour ago.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            Logger3.logException(e);
            return null;
        }
    }
}
