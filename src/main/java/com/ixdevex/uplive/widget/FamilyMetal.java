/*
 * Shows a family badge made of an icon, a background strip and the family name, all inflated from
 * one layout into this FrameLayout. The background style is fixed by the constructor flag. A level
 * then arrives through setFamilyLevel or setFamilyInfo, which picks the live-room or card
 * background and the icon for that level. The two-argument setFamilyInfo also restyles the name
 * color, icon size and name margin, depending on whether the viewer is the anchor.
 * liveChatMsgSetting and setViewWhenLiveRoom apply further layout changes for other screens.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdevex.uplive.common.temp.R;
import com.ixdevex.uplive.family.detail.FamilyLevelUtils;
import com.ixdevex.uplive.proto.ProfileUserCoreInfoOuterClass;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.widget.bubbleview.Utils;

import unnamed.Logger3;

public class FamilyMetal extends FrameLayout {
    private View flFamilyMetalBg;
    private ImageView metal;
    private TextView groupNameText;
    /**
     * Only the (Context, boolean) constructor sets this, so badges built any other way always get
     * the card style.
     */
    private boolean isChatRoom;

    public FamilyMetal(Context context) {
        // A boolean cannot be null, so this call resolves to the AttributeSet overload and ends in
        // the three-argument constructor with isChatRoom left false.
        this(context, null);
    }

    public FamilyMetal(Context context, boolean isChatRoom) {
        super(context);
        // Set before inflation and read by setFamilyLevel on every call, so the flag is already
        // fixed when the first level arrives.
        this.isChatRoom = isChatRoom;
        initView(context);
    }


    public FamilyMetal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyMetal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as the attached parent, so the layout's children become direct
        // children and the three lookups below find them.
        inflate(getContext(), R.layout.family_metal, this);
        groupNameText = findViewById(R.id.groupName);
        flFamilyMetalBg = findViewById(R.id.flFamilyMetalBg);
        metal = findViewById(R.id.metal);
    }

    public void setFamily(String familyName) {
        groupNameText.setText(familyName);
    }

    public void setFamilyInfo(ProfileUserCoreInfoOuterClass.UserFamilyInfo userFamilyInfo) {
        if (userFamilyInfo != null) {
            setFamilyLevel(userFamilyInfo.getFamilyLevel());
        }
    }

    public void setFamilyLevel(int familyLevel) {
        // The background style depends on the flag, but the level icon below is set in both cases.
        if (isChatRoom)
            FamilyLevelUtils.Companion.getInstance().setLiveRoomStyle(flFamilyMetalBg, familyLevel);
        else
            FamilyLevelUtils.Companion.getInstance().setCardStyle(flFamilyMetalBg, familyLevel);

        FamilyLevelUtils.Companion.getInstance().setFamilyIcon(metal, familyLevel);
    }

    public void setViewWhenLiveRoom() {
        groupNameText.setMaxLines(2);
    }

    public void setFamilyInfo(ProfileUserCoreInfoOuterClass.UserFamilyInfo infoCache, boolean isAnchor) {
        if (infoCache != null) {
            setFamilyLevel(infoCache.getFamilyLevel());
            // The anchor keeps the level background and only turns the name white. Otherwise the
            // background is removed, the name turns dark, the icon shrinks to 16dp and the name
            // moves 21dp from the start edge.
            if (isAnchor) {
                groupNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                try {
                    // The casts assume the icon sits in a RelativeLayout and the name in a
                    // FrameLayout; if the layout differs, the ClassCastException is only logged
                    // and the remaining steps are skipped.
                    RelativeLayout.LayoutParams metalParams = (RelativeLayout.LayoutParams) metal.getLayoutParams();
                    flFamilyMetalBg.setBackgroundResource(0);
                    groupNameText.setTextColor(Color.parseColor("#FF1D212C"));
                    metalParams.width = Utils.dp2px(16);
                    metalParams.height = Utils.dp2px(16);

                    FrameLayout.LayoutParams nameTextParams = (FrameLayout.LayoutParams) groupNameText.getLayoutParams();
                    nameTextParams.setMarginStart(Utils.dp2px(21));
                    groupNameText.setLayoutParams(nameTextParams);
                } catch (Exception e) {
                    Logger3.logException(e);
                }
            }
        }
    }

    public void liveChatMsgSetting() {
        try {
            // Removes the top margin of the background strip; a mismatched parent type is logged
            // and also reported to CrashReport instead of propagating.
            RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) flFamilyMetalBg.getLayoutParams();
            bgParams.topMargin = 0;
            flFamilyMetalBg.setLayoutParams(bgParams);
        } catch (Exception e) {
            Logger3.logException(e);
            CrashReport.INSTANCE.report(e);
        }
    }
}
