/*
 * Binds one nearby live-list item on top of LiveListDiscoverHolder, adding a distance text, a
 * clickable label chip and an animated border image to the inherited cover image. setDatas is the
 * entry point: it records the adapter position on the model and reloads the cover only when the
 * avatar differs from the one cached in the image view's tag. It then calls setDataOthers for the
 * border, the label and the header-relative position. Clicking the label opens
 * DiscoverByLanguageActivity for that label, and other clicks go to the base holder. View tags act
 * as caches, so unchanged images are not reloaded on rebinding.
 */
package com.ixdevex.uplive.main.nearby;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.LanguageLabelModel;
import com.ixdevex.uplive.main.discover.DiscoverByLanguageActivity;
import com.ixdevex.uplive.main.discover.LiveListDiscoverHolder;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.proto.LabelDetailInfoOuterClass;
import com.ixdevex.uplive.proto.LiveDetailInfoOuterClass;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.List;

import unnamed.ImageUrlHelper;
import unnamed.Logger3;
import unnamed.ActivityLauncher;
import unnamed.LabelFilter;
import unnamed.LiveManager;

public class NearbyLiveListHolder extends LiveListDiscoverHolder {
    public TextView distanceText;
    public TextView labelText;
    public PPImageView liveImageBorder;
    /**
     * May be null; when it selects host-type labels, setDataOthers avoids showing a label equal to
     * its value.
     */
    public LabelFilter labelFilter;
    public NearbyLiveListHolder(LiveManager manager, View itemView, String tab, List<LiveListModel> data, LabelFilter labelFilter) {
        super(manager, itemView, tab ,data);
        this.labelFilter = labelFilter;
    }

    public final int getLabelBgResId(int labelId) {
        // Maps any label id onto one of three drawable names: labelId 7 gives 7 % 3 + 1 = 2, so
        // btn_label_round_corner_2. Negative ids give 0 or less, for example -1 gives 0, and
        // getIdentifier returns 0 for a name it cannot find; the fallback below applies only when
        // the lookup throws.
        int value = labelId % 3 + 1;
        try {
            return manager.getContext().getResources()
                    .getIdentifier("btn_label_round_corner_"+value,
                            "drawable", manager.getContext().getPackageName());
        } catch (Exception e) {
            Logger3.logException(e);
            return R.drawable.btn_label_round_corner_1;
        }
    }


    @Override
    public void initViews(View parent) {
        super.initViews(parent);
        distanceText = (TextView) parent.findViewById(R.id.txtDistance);
        labelText = (TextView) parent.findViewById(R.id.txtLabel);
        liveImageBorder = (PPImageView) parent.findViewById(R.id.ivLiveImageBorder);
        // The holder itself handles label clicks and tells them apart by view id in onClick.
        labelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtLabel) {
            // The tag is the LiveLabel that setDataOthers put on the chip; without one the click
            // does nothing.
            if (v.getTag() == null || !(v.getTag() instanceof LiveDetailInfoOuterClass.LiveLabel)) {
                return;
            }
            LiveDetailInfoOuterClass.LiveLabel label = (LiveDetailInfoOuterClass.LiveLabel) v.getTag();
            LanguageLabelModel model = new LanguageLabelModel();
            model.setKey(label.getLabelValue());
            model.setValue(label.getLabelName());
            // The label's value becomes the key and its name the value, passed under the extra
            // name "language" with type TALENT.
            model.setLabelType(LanguageLabelModel.LabelType.TALENT);
            ActivityLauncher.startActivity(manager.getContext(), DiscoverByLanguageActivity.class, "language", model);
            return;
        }

        // Any view other than the label falls through to the base holder's click handling.
        super.onClick(v);
    }

    @Override
    public void setDataOthers(LiveListModel model, int position) {
        // The border URL is cached in the view's tag so rebinding the same item does not restart
        // the animated border.
        if (liveImageBorder.getTag() == null || !(liveImageBorder.getTag() instanceof String) || !((String) liveImageBorder.getTag()).equals(model.getBorderPicUrl())) {
            liveImageBorder.setAutoPlayUrl(model.getBorderPicUrl());
            liveImageBorder.setTag(model.getBorderPicUrl());
        }
        // Hidden first so an item with no label to show does not keep the chip of a previously
        // bound item.
        labelText.setVisibility(View.GONE);
        if (RtlUtils.isNotEmpty(model.getLabelModels())) {
            for (int i = 0; i < model.getLabelModels().size(); i++) {
                // Without a host-type filter, the first label is shown and the loop ends on its
                // first pass. With a host filter, the first label whose value differs from the
                // filter's value is shown instead, so the label being filtered by is not repeated
                // on every item. If every label matches the filter, the chip stays hidden.
                if (null == labelFilter || labelFilter.getLabelType() <= 0 ||
                        labelFilter.getLabelType() != LabelDetailInfoOuterClass.LabelDetailInfo.Type.HOST.getNumber()) {
                    labelText.setTag(model.getLabelModels().get(0));
                    labelText.setText(((LiveDetailInfoOuterClass.LiveLabel) model.getLabelModels().get(0)).getLabelName());
                    labelText.setVisibility(View.VISIBLE);
                    // Right-to-left layouts use a mirrored chip background.
                    if (RtlUtils.isRtl(manager.getContext())) {
                        labelText.setBackgroundResource(R.drawable.main_label_bg_ar_l);
                    } else {
                        labelText.setBackgroundResource(R.drawable.main_label_bg);
                    }
                    break;
                } else {
                    if (!labelFilter.getLabelValue().equals(((LiveDetailInfoOuterClass.LiveLabel) model.getLabelModels().get(i)).getLabelValue())) {
                        LiveDetailInfoOuterClass.LiveLabel label = (LiveDetailInfoOuterClass.LiveLabel) model.getLabelModels().get(i);
                        labelText.setTag(label);
                        labelText.setText(label.getLabelName());
                        labelText.setVisibility(View.VISIBLE);
                        if (RtlUtils.isRtl(manager.getContext())) {
                            labelText.setBackgroundResource(R.drawable.main_label_bg_ar_l);
                        } else {
                            labelText.setBackgroundResource(R.drawable.main_label_bg);
                        }
                        break;
                    }
                }
            }
        }
        // Position counts from the nearest header item (view type 12) above this one.
        if (models != null && models.size() > position) {
            // Walks back from the previous item to the nearest view-type-12 item and gives this
            // item that item's stored position plus one: a header at index 2 holding position 2
            // gives the item at index 5 position 3. With no such item, the position becomes 0; at
            // position 0 the loop never runs and the value from setDatas stays.
            int index = position - 1;
            while (index >= 0) {
                if (models.get(index).getViewType() == 12) {
                    model.setPosition(models.get(index).getPosition() + 1);
                    break;
                }
                if (index == 0) {
                    model.setPosition(0);
                }
                index--;
            }
        }
    }



    @Override
    public String setIvLiveImage(LiveListModel model) {
        // Avatar live rooms that have an avatar cover use it with the "_300_300" URL suffix and
        // resize(200, 200). Otherwise the live cover auto-plays, or the avatar is shown when there
        // is no live cover.
        if (model.isAvatarLiveRoom() && !TextUtils.isEmpty(model.getAvatarCoverUrl())) {
            ivLiveImage.resize(200, 200).setImageURI(ImageUrlHelper.getSizedUrl(model.getAvatarCoverUrl(), "_300_300"));
        } else {
            if (TextUtils.isEmpty(model.getLiveCoverUrl())) {
                ivLiveImage.setImageURI(ImageUrlHelper.getSizedUrl(model.getAvatar(), "_300_300"));
            } else {
                ivLiveImage.setAutoPlayUrl(model.getLiveCoverUrl());
            }
        }
        // Returns the avatar URL whichever image was chosen; setDatas ignores this value and tags
        // the view with the avatar itself.
        return model.getAvatar();
    }

    @Override
    public void setDatas(@NonNull LiveListModel model, int position) {
        try {
            // The adapter position is stored first; setDataOthers may overwrite it with a
            // header-relative number.
            model.setPosition(position);
            itemView.setTag(model);

            // Whether the cover is reloaded depends only on the avatar cached in the tag, so a
            // recycled view for the same avatar keeps its image even if the cover URL changed.
            if (ivLiveImage.getTag() == null || !model.getAvatar().equals(ivLiveImage.getTag())) {
                setIvLiveImage(model);
                ivLiveImage.setTag(model.getAvatar());
            }
            setUserInfo(model);
            distanceText.setText(manager.getString(R.string.live_list_nearby_distance, model.getDistance()));
            setDataOthers(model, position);
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public int getWidthReal() {
        // Always reports a width of 0.
        return 0;
    }
}
