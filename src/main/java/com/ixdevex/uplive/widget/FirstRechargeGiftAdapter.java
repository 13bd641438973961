/*
 * Feeds a RecyclerView with reward entries, each shown as an icon, a name and an "x" count. The
 * list is copied once at construction. getItemViewType marks the first two positions as type 1
 * when the current user has the special reward style. onCreateViewHolder inflates the special or
 * normal row layout from that type, and onBindViewHolder hands the entry at each position to
 * ViewHolder.setData.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CurrentUserManager;
import unnamed.RewardInfo;

public class FirstRechargeGiftAdapter extends RecyclerView.Adapter<FirstRechargeGiftAdapter.ViewHolder> {

    /**
     * This list is owned by the adapter; getItemCount and onBindViewHolder both read it.
     */
    private List<RewardInfo> rewardInfos = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mInflater;

    public FirstRechargeGiftAdapter(Context context, List<RewardInfo> infos) {
        this.mContext = context;

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copies the caller's entries, so later changes to the caller's list do not reach the
        // adapter; a null list throws here.
        rewardInfos.clear();
        rewardInfos.addAll(infos);
    }

    @Override
    public int getItemViewType(int position) {
        // With the special style on, positions 0 and 1 become type 1 and the rest fall back to the
        // default type 0; for example, three rewards give types 1, 1, 0.
        if (CurrentUserManager.isSpecialRewardStyle() && (position == 0 || position == 1)) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RewardInfo rewardInfo = rewardInfos.get(position);
        holder.setData(rewardInfo);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resource;
        // Any type other than 0 gets the special row layout.
        if (viewType == 0) {
            resource = R.layout.dialog_itemview_first_recharge_layout_new;
        } else {
            resource = R.layout.dialog_itemview_first_recharge_layout_new_special;
        }
        View convertView = mInflater.inflate(resource, parent, false);

        ViewHolder holder = new ViewHolder(convertView);

        return holder;

    }

    @Override
    public int getItemCount() {
        return rewardInfos.size();
    }


    /**
     * Declared as an inner (non-static) class so setData can read the adapter's mContext for
     * string resources.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private PPImageView mIcon;
        private TextView mName;
        private TextView mCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.firstRechargeIcon);
            mName = itemView.findViewById(R.id.firstRechargeName);
            mCount = itemView.findViewById(R.id.firstRechargeCount);
        }

        public void setData(RewardInfo info) {
            // An empty URL leaves the icon as it is rather than clearing it.
            if (!TextUtils.isEmpty(info.getIconUrl())) {
                mIcon.setAutoPlayUrl(info.getIconUrl());
            }
            // Types 1, 2 and 10 use fixed localized labels; any other type shows the name carried
            // by the reward.
            if (info.getType() == 1) {
                mName.setText(mContext.getResources().getString(R.string.share_pack_ucoin));
            } else if (info.getType() == 2) {
                mName.setText(mContext.getResources().getString(R.string.exp));
            } else if (info.getType() == 10) {
                mName.setText(mContext.getResources().getString(R.string.uplive_entertainment_silvercoin_870));
            } else {
                mName.setText(info.getName());
            }
            // A count of 3 is shown as "x3".
            mCount.setText("x" + info.getCount());
        }
    }

}
