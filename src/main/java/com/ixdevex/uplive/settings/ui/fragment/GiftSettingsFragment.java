/*
 * Three switches each mirror one on-device live-room flag; each is read when the view is built and
 * written back on every toggle.
 */
package com.ixdevex.uplive.settings.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.common.AppSettings;

/**
 * The live room's gift settings, kept on the device: whether gifts play their animations, show
 * their banners and play their sounds.
 */
public class GiftSettingsFragment extends BaseUpFragment {
    /**
     * Keys under which AppSettings stores the three flags.
     */
    public static final String KEY_EFFECTS = "gift_effects";
    public static final String KEY_BANNER = "gift_banner";
    public static final String KEY_SOUND = "gift_sound";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_settings, container, false);
        bind(view.findViewById(R.id.giftEffectsSwitch), KEY_EFFECTS);
        bind(view.findViewById(R.id.giftBannerSwitch), KEY_BANNER);
        bind(view.findViewById(R.id.giftSoundSwitch), KEY_SOUND);
        return view;
    }

    /**
     * The switch is set before its listener is attached, so showing the stored value does not
     * write it back; after that, each toggle is stored at once with no separate save step.
     */
    private static void bind(Switch view, String key) {
        view.setChecked(AppSettings.isLiveRoomSwitchOn(key));
        view.setOnCheckedChangeListener((button, checked) -> AppSettings.setLiveRoomSwitchOn(key, checked));
    }
}
