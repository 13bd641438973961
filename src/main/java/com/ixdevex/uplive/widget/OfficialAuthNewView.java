package com.ixdevex.uplive.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.bridge.IUpOfficialAuthViewBridge;
import com.ixdevex.uplive.bridge.OfficialAuthViewBridgeImpl;

/**
 * An official-authentication badge: the certification's icon followed by the authentication text.
 */
public class OfficialAuthNewView extends LinearLayout {
    private final IUpOfficialAuthViewBridge bridge = new OfficialAuthViewBridgeImpl();
    private final PPImageView iconView;
    private final TextView contentView;

    public OfficialAuthNewView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new PPImageView(context);
        contentView = new TextView(context);
        addView(iconView);
        addView(contentView);
    }

    /**
     * Shows the certification's icon at the given size (dimension resources) and the text. Returns
     * false, showing nothing, when the certification has no icon.
     */
    public boolean setOfficialAuthContent(String content, long officialAuthId, int widthRes, int heightRes) {
        String icon = bridge.getIcon(officialAuthId);
        if (TextUtils.isEmpty(icon)) {
            setVisibility(GONE);
            return false;
        }
        LayoutParams lp = new LayoutParams(getResources().getDimensionPixelSize(widthRes),
                getResources().getDimensionPixelSize(heightRes));
        iconView.setLayoutParams(lp);
        iconView.setImageURI(icon);
        contentView.setText(content);
        setVisibility(VISIBLE);
        return true;
    }
}
