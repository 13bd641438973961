/*
 * Controller for the privacy screen. initViews finds the four switches and the permission list,
 * fills them through updateChineSettings, and only then attaches listeners, so the first fill
 * sends nothing. Each later switch change becomes a Message sent to the manager. The permission
 * rows are rebuilt from PERMISSIONS on every update; a denied row asks the hosting fragment for
 * its permission under the row's request code.
 */
package com.ixdevex.uplive.settings.privacy;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.model.json.ProfileSettingsModel;

import unnamed.LiveManager;
import unnamed.UserSession;

/**
 * The views of the privacy settings: the switches kept in the user's settings (notifications, city,
 * people nearby, recommendations), which send their change to the manager, and the system
 * permissions the app uses, each telling whether it is allowed and asking for it when tapped.
 */
public class PrivacyDC extends BaseController {
    /** Request code, permission and name of each permission row. */
    static final Object[][] PERMISSIONS = {
            {PrivacyManager.PERMISSION_PHONE_TYPE, Manifest.permission.READ_PHONE_STATE, R.string.privacy_permission_phone},
            {PrivacyManager.PERMISSION_LOCATION_TYPE, Manifest.permission.ACCESS_FINE_LOCATION, R.string.privacy_permission_location},
            {PrivacyManager.PERMISSION_CAMERA_TYPE, Manifest.permission.CAMERA, R.string.privacy_permission_camera},
            {PrivacyManager.PERMISSION_STORAGE_TYPE, Manifest.permission.READ_EXTERNAL_STORAGE, R.string.privacy_permission_storage},
            {PrivacyManager.PERMISSION_AUDIO_TYPE, Manifest.permission.RECORD_AUDIO, R.string.privacy_permission_audio},
            {PrivacyManager.PERMISSION_BLUETOOTH_TYPE, Manifest.permission.BLUETOOTH_CONNECT, R.string.privacy_permission_bluetooth}};

    public Switch pushSwitch;
    public Switch positionSwitch;
    public Switch nearbySwitch;
    public Switch recommendSwitch;
    public LinearLayout permissionList;
    /**
     * Set while updateChineSettings writes switch states, so the listeners do not send those
     * programmatic changes back to the manager.
     */
    private boolean updating;

    public PrivacyDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_privacy, inflater, container);
    }

    @Override
    public void initViews() {
        pushSwitch = findViewById(R.id.privacyPushSwitch);
        positionSwitch = findViewById(R.id.privacyPositionSwitch);
        nearbySwitch = findViewById(R.id.privacyNearbySwitch);
        recommendSwitch = findViewById(R.id.privacyRecommendSwitch);
        permissionList = findViewById(R.id.privacyPermissionList);
        updateChineSettings();
        // Push and recommend carry the 1 or 0 as the message's obj, a boxed Integer. Position and
        // nearby carry it as arg1, with arg2 set to 0, so whatever handles these messages must
        // read the matching field.
        pushSwitch.setOnCheckedChangeListener(changed(on -> Message.obtain(manager, 1, on)));
        positionSwitch.setOnCheckedChangeListener(changed(on -> Message.obtain(manager, 10014, on, 0)));
        nearbySwitch.setOnCheckedChangeListener(changed(on -> Message.obtain(manager, 10055, on, 0)));
        recommendSwitch.setOnCheckedChangeListener(changed(on -> Message.obtain(manager, 25, on)));
    }

    /**
     * Wraps a message factory into a listener that turns checked into 1 or 0, builds the message
     * and sends it to the manager, except during an update. For example, turning on the position
     * switch sends what 10014 with arg1 1.
     */
    private CompoundButton.OnCheckedChangeListener changed(java.util.function.IntFunction<Message> message) {
        return (button, checked) -> {
            if (!updating) {
                manager.sendMessage(message.apply(checked ? 1 : 0));
            }
        };
    }

    /** Shows the stored settings and the permissions as they are now. */
    public void updateChineSettings() {
        ProfileSettingsModel model = UserSession.getInstance().getProfileSettingsModel();
        // With no stored settings, a new default model is shown instead of failing.
        if (model == null) {
            model = new ProfileSettingsModel();
        }
        updating = true;
        // Only the value 1 counts as on; any other value shows the switch off.
        pushSwitch.setChecked(model.push == 1);
        positionSwitch.setChecked(model.positionSwitch == 1);
        nearbySwitch.setChecked(model.locationShowSwitch == 1);
        recommendSwitch.setChecked(model.recommendSwitch == 1);
        updating = false;

        // Cleared first, so repeated calls rebuild the rows instead of appending them.
        permissionList.removeAllViews();
        for (Object[] permission : PERMISSIONS) {
            String name = manager.getString((Integer) permission[2]);
            // Checked live each time, so a permission granted or revoked in system settings shows
            // correctly on the next update.
            boolean granted = ContextCompat.checkSelfPermission(view.getContext(), (String) permission[1])
                    == PackageManager.PERMISSION_GRANTED;
            TextView row = new TextView(view.getContext());
            row.setPadding(0, 16, 0, 16);
            // The permission's name is formatted into the granted or the denied string.
            row.setText(manager.getString(granted ? R.string.privacy_permission_granted
                    : R.string.privacy_permission_denied, name));
            // Only denied rows react to a tap, and only when the manager holds a fragment to ask
            // from; the request code is the row's first entry.
            if (!granted && manager.fragment != null) {
                row.setOnClickListener(v -> manager.fragment.requestPermissions(
                        new String[]{(String) permission[1]}, (Integer) permission[0]));
            }
            permissionList.addView(row);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The rows were brought up to date by updateChineSettings just before.
    }
}
