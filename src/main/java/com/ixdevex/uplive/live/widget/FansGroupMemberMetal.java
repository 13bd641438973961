package com.ixdevex.uplive.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A member's fan-group medal on the user card: the group's name with the member's level and, for
 * the hourly popularity top 10, the rank; a rounded background when the medal asks for one. A
 * member whose membership lapsed (status 4) is drawn dimmed.
 */
public class FansGroupMemberMetal extends FrameLayout {
    private final TextView groupNameText;
    private int groupStatus;

    public FansGroupMemberMetal(Context context) {
        this(context, null);
    }

    public FansGroupMemberMetal(Context context, AttributeSet attrs) {
        super(context, attrs);
        groupNameText = new TextView(context);
        groupNameText.setSingleLine(true);
        groupNameText.setTextColor(Color.WHITE);
        groupNameText.setGravity(Gravity.CENTER_VERTICAL);
        addView(groupNameText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public TextView getGroupNameText() {
        return groupNameText;
    }

    /** The occ style's medal is a fixed 18 dp high. */
    public void updateBgHeight() {
        ViewGroup.LayoutParams params = groupNameText.getLayoutParams();
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        groupNameText.setLayoutParams(params);
    }

    /** A member's status in the group (0/2 not joined, 1 joined, 4 lapsed): a lapsed one is dimmed. */
    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
        setAlpha(groupStatus == 4 ? 0.5f : 1f);
    }

    /** The host's own medal, always shown in full. */
    public void setGroupStatus() {
        setGroupStatus(1);
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setFansGroupMedalInfo(FansGroupMedal.FansGroupMedalInfo info) {
        StringBuilder text = new StringBuilder();
        if (info.getGroupLevel() > 0) {
            text.append("Lv.").append(info.getGroupLevel()).append(' ');
        }
        if (info.getGroupName() != null) {
            text.append(info.getGroupName());
        }
        if (info.getPopularityRank() > 0 && info.getPopularityRank() <= 10) {
            text.append(" TOP").append(info.getPopularityRank());
        }
        groupNameText.setText(text);
        if (info.isShowBg()) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFF5A7D);
            bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            setBackground(bg);
        } else {
            setBackground(null);
        }
    }
}
