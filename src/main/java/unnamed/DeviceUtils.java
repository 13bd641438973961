package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The id of this installation of the app: made once, then kept. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
