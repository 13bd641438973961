/*
 * Tells the user that a VIP feature is out of reach and offers a way to it. onInitView binds the
 * message view and picks the action by the user's VIP level. The constructor then fills in the
 * message for the feature named by type. Action 0 dismisses the dialog; action 1 opens either the
 * VIP grade screen or the VIP settings screen.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.widget.AbstractMysteryUserDialog;
import com.ixdevex.uplive.widget.UpDialog;

import unnamed.Navigator;
import unnamed.StringFormatter;
import unnamed.UserSession;

/**
 * 神秘守护者 弹窗
 */
public class MysteryUserDialog extends AbstractMysteryUserDialog {

    public TextView messageView;

    /**
     * Type values for the constructor: 1 names the rank cloaking feature and 2 names the follow
     * cloaking feature.
     */
    public static final int TYPE_LEVEL_RANK = 1;
    public static final int TYPE_LEVEL_FOLLOW = 2;


    public MysteryUserDialog(Context context, int type) {
        super(context);

        // messageView must already be bound here, and this class assigns it only in onInitView.
        // Any type other than the two constants leaves the message text unchanged.
        switch (type) {
            case TYPE_LEVEL_RANK:
                messageView.setText(
                        StringFormatter.format(getContext().getString(R.string.vip_feature_level_not_enough),
                                getContext().getString(R.string.rank_cloaking)));
                break;
            case TYPE_LEVEL_FOLLOW:
                messageView.setText(
                        StringFormatter.format(getContext().getString(R.string.vip_feature_level_not_enough),
                                getContext().getString(R.string.follow_cloaking)));

                break;
        }
    }

    @Override
    public void onInitView(View view) {
        messageView = contentView.findViewById(R.id.content);
        // Level 0 means no VIP, so the action leads to the VIP grade page; any other level leads
        // to VIP settings.
        if (UserSession.getVipLevel() == 0) {
            //没开通贵族
            setSendText(R.string.view_vip_feature);
            setOnActionClickListener(new UpDialog.OnActionClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            dismiss();
                            break;
                        case 1: // 去特权界面
                            // Navigating does not dismiss the dialog; only action 0 does.
                            Navigator.navigate(getContext(), VipGradeActivity.class);
                            break;
                    }
                }
            });
        } else {//已经开通VIP，单没有这个特权
            setSendText(R.string.vip_settings);
            setOnActionClickListener(new UpDialog.OnActionClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            dismiss();
                            break;
                        case 1: //去特权可设置界面
                            Navigator.navigate(getContext(), VipSettingsActivity.class);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_mystery_user;
    }
}
