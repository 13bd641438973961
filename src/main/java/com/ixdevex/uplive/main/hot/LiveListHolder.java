package com.ixdevex.uplive.main.hot;

import android.view.View;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.LanguageLabelModel;
import com.ixdevex.uplive.main.livelistnew.LiveListBaseHolder;
import com.ixdevex.uplive.main.social.SocialAvatarHolder;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.proto.LiveDetailInfoOuterClass;

import java.util.List;

import unnamed.LiveAvatarHelper;
import unnamed.LiveManager;

/**
 * A room card of a grid list; it keeps the list's items (the adapter's own list) to look around in.
 * Besides the base card's views it finds the label, country and cover frame views that the social
 * and discover cards use (each may be missing from a card's layout), and after finding them runs
 * initLiveImageView, initUpOfficialAuthView and initView, which a card overrides.
 */
public class LiveListHolder extends LiveListBaseHolder {
    public List<LiveListModel> models;
    public TextView txtLabel;
    public TextView txtLiveUserName;
    public View layoutLiveItem;
    public PPImageView ivLiveImageBorder;
    public View layoutBottomView;
    public View layoutCountry;
    public View layoutVoicePay;
    public View layoutLabelParent;
    public LiveAvatarHelper officialAuthView;
    /** The avatars of a room with several on its mics (social cards). */
    public SocialAvatarHolder socialHotHolder;
    /** The label of the list this card is in (null: a list of no label). */
    public LanguageLabelModel labelModel;

    public LiveListHolder(LiveManager manager, View itemView, String tab, List<LiveListModel> models) {
        super(manager, itemView, tab);
        this.models = models;
    }

    @Override
    public void initViews(View parent) {
        super.initViews(parent);
        txtLabel = parent.findViewById(R.id.txtLabel);
        txtLiveUserName = parent.findViewById(R.id.txtLiveUserName);
        if (txtLiveUserName == null) {
            txtLiveUserName = txtUserName;
        }
        layoutCountry = parent.findViewById(R.id.layoutCountry);
        layoutVoicePay = parent.findViewById(R.id.layoutVoicePay);
        layoutLabelParent = parent.findViewById(R.id.layoutLabelParent);
        initLiveImageView(parent);
        initUpOfficialAuthView(parent);
        initView(parent);
    }

    /** Finds the cover and its frame. */
    public void initLiveImageView(View view) {
        layoutLiveItem = view.findViewById(R.id.layoutLiveItem);
        ivLiveImageBorder = view.findViewById(R.id.ivLiveImageBorder);
        layoutBottomView = view.findViewById(R.id.layoutBottomView);
    }

    /** Finds the anchor's official-account badge. */
    public void initUpOfficialAuthView(View view) {
    }

    public void setOfficialAuthView(LiveAvatarHelper officialAuthView) {
        this.officialAuthView = officialAuthView;
    }

    /** The room's first label (a LiveLabel) in the label chip, its label id picking the chip's background. */
    @Override
    public void setLabel(LiveListModel model, int position) {
        if (txtLabel == null) {
            return;
        }
        if (!model.getLabelModels().isEmpty() && model.getLabelModels().get(0) instanceof LiveDetailInfoOuterClass.LiveLabel) {
            LiveDetailInfoOuterClass.LiveLabel label = (LiveDetailInfoOuterClass.LiveLabel) model.getLabelModels().get(0);
            txtLabel.setText(label.getLabelName());
            txtLabel.setBackgroundResource(getLabelBgResId(label.getLabelType()));
            txtLabel.setVisibility(View.VISIBLE);
            if (layoutLabelParent != null) {
                layoutLabelParent.setVisibility(View.VISIBLE);
            }
        } else {
            txtLabel.setVisibility(View.GONE);
            if (layoutLabelParent != null) {
                layoutLabelParent.setVisibility(View.GONE);
            }
        }
    }

    /** The chip background of a label type. */
    public int getLabelBgResId(int labelType) {
        return R.drawable.btn_label_round_corner_1;
    }

    public TextView getTxtLabel() {
        return txtLabel;
    }

    public TextView getTxtLocation() {
        return txtLocation;
    }

    public TextView getTxtLiveUserName() {
        return txtLiveUserName;
    }

    public View getLayoutLiveItem() {
        return layoutLiveItem;
    }

    public View getLayoutCountry() {
        return layoutCountry;
    }

    public View getLayoutVoicePay() {
        return layoutVoicePay;
    }

    public View getLayoutLabelParent() {
        return layoutLabelParent;
    }
}
