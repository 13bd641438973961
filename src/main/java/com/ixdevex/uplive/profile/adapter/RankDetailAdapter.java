/*
 * Shows an optional header, the rank rows and an optional footer in one RecyclerView, and runs a
 * countdown in the header. Positions are offset by headerCount(): with a header and 3 rows,
 * position 0 is the header, 1 to 3 are list items 0 to 2, and 4 is the footer. startDeadTime sets
 * deadTimeRunning and runs tick, which redraws the text from left() and reposts itself each
 * second. stopDeadTime clears the flag and removes the pending tick.
 */
package com.ixdevex.uplive.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.manager.RankListManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityLauncher;
import unnamed.ImageUrlHelper;
import unnamed.LiveManager;
import unnamed.RankItem;
import unnamed.StringFormatter;

/**
 * The rows of a rank list (place, avatar, name, coins), after an optional header and before an
 * optional footer. A tap on a row opens that user's profile. The header's R.id.txtDeadTime, when
 * it has one, counts down to the end of the period while startDeadTime runs.
 */
public class RankDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_HEADER = 1;
    static final int TYPE_ITEM = 2;
    static final int TYPE_FOOTER = 3;

    public final List<RankItem> list;
    public final LiveManager manager;
    public final boolean showRankNo;
    public View headerView;
    public View footerView;
    /**
     * Read by left(): its url decides whether the countdown runs to the next hour or to the next
     * midnight.
     */
    public RankTypeModel model;
    public int pageType;
    public String timeZoneTip = "";
    public boolean deadTimeRunning;

    /**
     * Looks the text view up on every tick, so a header set later is picked up; returning without
     * reposting is what ends the chain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            TextView deadTime = headerView == null ? null : headerView.findViewById(R.id.txtDeadTime);
            if (!deadTimeRunning || deadTime == null) {
                return;
            }
            deadTime.setVisibility(View.VISIBLE);
            deadTime.setText(StringFormatter.format(manager.getString(R.string.rank_dead_time), left()));
            deadTime.postDelayed(this, 1000);
        }
    };

    public RankDetailAdapter(List<RankItem> list, LiveManager manager) {
        this(list, manager, true);
    }

    public RankDetailAdapter(List<RankItem> list, LiveManager manager, boolean showRankNo) {
        this.list = list;
        this.manager = manager;
        this.showRankNo = showRankNo;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void setType(RankTypeModel model, int pageType) {
        this.model = model;
        this.pageType = pageType;
    }

    public void setTimeZoneTip(String timeZoneTip) {
        this.timeZoneTip = timeZoneTip;
    }

    public void startDeadTime() {
        // The guard keeps a second call from starting a second chain, which would update the text
        // twice a second.
        if (!deadTimeRunning) {
            deadTimeRunning = true;
            tick.run();
        }
    }

    public void stopDeadTime() {
        deadTimeRunning = false;
        if (headerView != null) {
            // The cleared flag alone would stop the chain at its next tick; removing the callbacks
            // drops that pending tick at once.
            headerView.removeCallbacks(tick);
            View deadTime = headerView.findViewById(R.id.txtDeadTime);
            if (deadTime != null) {
                deadTime.removeCallbacks(tick);
            }
        }
    }

    /** The time left in the period: the hour for an hourly list, else the day, as HH:mm:ss. */
    String left() {
        // Hourly at 14:25:30.400 the end is 15:00:00.000, 2069.6 s away, truncated to 2069 and
        // shown as 00:34:29. Daily at 22:10:05 the end is the next midnight, 6595 s away, shown as
        // 01:49:55. Adding a day before zeroing the hour lets Calendar roll over month and year
        // ends.
        Calendar now = Calendar.getInstance();
        Calendar end = (Calendar) now.clone();
        boolean hourly = model != null && RankListManager.RankDateType.HOUR.toString().equals(model.getUrl());
        if (hourly) {
            end.add(Calendar.HOUR_OF_DAY, 1);
        } else {
            end.add(Calendar.DAY_OF_MONTH, 1);
            end.set(Calendar.HOUR_OF_DAY, 0);
        }
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        long s = Math.max(0, (end.getTimeInMillis() - now.getTimeInMillis()) / 1000);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        return position - headerCount() < list.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // One extra slot each for a header and a footer when set; an empty list with both gives 2.
        return headerCount() + list.size() + (footerView == null ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerView;
        } else if (viewType == TYPE_FOOTER) {
            view = footerView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        }
        // Header and footer are single view instances, and a view can have only one parent, so it
        // is detached from any earlier parent before a new holder takes it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Header and footer may carry layout params from another parent; RecyclerView params make
        // them span the width.
        if (viewType != TYPE_ITEM) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        RankItem item = list.get(position - headerCount());
        View view = holder.itemView;
        TextView rankNo = view.findViewById(R.id.item_rank_no);
        rankNo.setText(String.valueOf(item.getRankNo()));
        rankNo.setVisibility(showRankNo ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.item_name)).setText(item.getUsername());
        ((TextView) view.findViewById(R.id.item_money)).setText(String.valueOf(item.getMoney()));
        // A null or empty avatar clears the image so a recycled row does not keep the previous
        // user's picture; otherwise the url goes through getSizedUrl with the "_80_80" suffix.
        if (item.getAvatar() != null && !item.getAvatar().isEmpty()) {
            ((PPImageView) view.findViewById(R.id.item_avatar)).setImageURI(ImageUrlHelper.getSizedUrl(item.getAvatar(), "_80_80"));
        } else {
            ((PPImageView) view.findViewById(R.id.item_avatar)).setImageURI((String) null);
        }
        // Set on every bind so, after recycling, the tap opens the profile of the row's current
        // item.
        view.setOnClickListener(v -> ActivityLauncher.startUserProfile(manager.getContext(), item.getUid()));
    }
}
