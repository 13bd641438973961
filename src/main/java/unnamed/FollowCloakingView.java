/*
 * Controller for a screen that lists followed users, each with a cloaking switch, above a text
 * showing how many are cloaked. initViews builds the toolbar, list, adapter and load-more scroll
 * listener. setData then receives each page of users and either replaces the list (first page) or
 * appends to it. Flipping a row's switch updates that user's model and posts a CloakingEvent on
 * the event bus. The loading flag and page number are shared with FollowLoadMoreListener through
 * static accessors, and that listener requests the next page by sending message 103.
 */
package unnamed;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.model.user.FollowUserModel;
import com.ixdevex.uplive.widget.VipGradeTagView;
import com.ixdevex.uplive.widget.WrapContentLinearLayoutManager;
import com.helen.uptk.R;

import java.util.List;

public class FollowCloakingView extends BaseController {
    public FollowUserAdapter adapter;
    public RecyclerView recyclerView;
    public TextView countView;
    public List<FollowUserModel> users;
    public EmptyViewHelper emptyView;
    /**
     * The page number the next load-more request asks for. setData sets it to 2 after the first
     * page and increments it after each appended page.
     */
    public int page;
    /**
     * True while a page request is outstanding. setData clears it on every response, including a
     * null one.
     */
    public boolean loading;
    /**
     * The number shown in countView. updateCountText overwrites it and adjustCount steps it.
     */
    public int cloakingCount;

    public FollowCloakingView(@NonNull LiveManager manager, @NonNull LayoutInflater inflater, ViewGroup viewGroup) {
        super(manager, inflater, viewGroup);
        setView(R.layout.activity_follow_cloaking, inflater, viewGroup);
    }

    /**
     * Uses the CloakingEvent action codes: 0 decrements and 1 increments. Any other value leaves
     * the count unchanged but still refreshes the text. For example, a count of 3 followed by
     * adjustCount(1) shows 4.
     */
    public void adjustCount(int i) {
        if (0 == i) {
            cloakingCount--;
        } else if (1 == i) {
            cloakingCount++;
        }

        updateCountText(cloakingCount);
    }

    public void updateCountText(int i) {
        // Stores the count so that later adjustCount calls step from this value.
        cloakingCount = i;
        // Inserts the count into the string resource, then renders any HTML markup the resource
        // contains.
        countView.setText(Html.fromHtml(StringFormatter.format(manager.getString(R.string.follow_cloaking_count), cloakingCount)));
    }

    @Override
    public void initViews() {
        UpToolBar mTb = new UpToolBar(view, manager.context);
        mTb.setTitle(R.string.follow_cloaking);
        mTb.showBack();

        recyclerView = view.findViewById(R.id.recyclerView);
        // This local variable shadows the manager field, which is why the lines nearby use
        // this.manager for the controller.
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this.manager.context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter = new FollowUserAdapter());
        // The listener is given this same layout manager so it can compare the last visible
        // position with the item count.
        recyclerView.addOnScrollListener(new FollowLoadMoreListener(this, manager));

        countView = (TextView)view.findViewById(R.id.cloakingCount);
        // Shows zero until the first page arrives, at which point setData loads the stored count
        // from AppSettings.
        updateCountText(0);
        emptyView = new EmptyViewHelper(view, this.manager);
        emptyView.setEmptyText(R.string.live_attention_empty).setEmptyImage(R.mipmap.error_empty_fans);
    }

    public class CloakingEvent {

        public int action;// 0: 取消隐身，1: 隐身
        public long userId;

        public CloakingEvent(long userId, int action) {
            this.action = action;
            this.userId = userId;
        }
    }

    public void setData(List<FollowUserModel> data, boolean loadMore) {
        // Cleared before any other check, so that even a null response lets the next scroll to the
        // bottom request again.
        this.loading = false;

        if (data == null) {
            // With no data, the empty view is shown if this was a refresh or nothing is listed
            // yet. Otherwise the rows already shown stay, and a toast reports that there is
            // nothing more to load.
            if (users == null || users.size() == 0 || !loadMore) {
                emptyView.showEmpty();
            } else {
                showToastShort(R.string.load_more_no);
            }
            return;
        }

        if (!loadMore) {
            // The first page counts as page 1, so the next request asks for page 2.
            page = 2;
            // Keeps the caller's list object itself, so later appends also change that list, which
            // the adapter shares.
            users = data;
            adapter.setDatas(data);
            updateCountText(AppSettings.getCloakingCount());
        } else {
            // For example, after page 2 arrives, page becomes 3 for the next request.
            page++;
            if (users == null) {
                users = data;
            } else {
                users.addAll(data);
            }

            // Resets the adapter to the merged list and redraws every row, not just the appended
            // ones.
            adapter.setDatas(users);
        }
    }

    // Accessors used by FollowLoadMoreListener
    public static boolean isLoadingMore(FollowCloakingView view) {
        return view.loading;
    }

    /**
     * Returns the value it set so callers can use it inline.
     */
    public static boolean setLoadingMore(FollowCloakingView view, boolean loading) {
        view.loading = loading;
        return loading;
    }

    public static int getPage(FollowCloakingView view) {
        return view.page;
    }

    /**
     * Returns the same manager as getManagerForSend. The listener uses one call to build the
     * message and the other to send it.
     */
    public static LiveManager getManagerForHandler(FollowCloakingView view) {
        return view.manager;
    }

    public static LiveManager getManagerForSend(FollowCloakingView view) {
        return view.manager;
    }

    /**
     * Row for one followed user. It shows the profile fields and a switch that reports cloaking
     * changes for the bound model.
     */
    public class FollowUserViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        public FollowUserModel fansModel;

        public PPImageView avatarView;
        public TextView nameView;
        public TextView descView;
        public ImageView genderView;
        public LevelViewHelper gradeView;
        public VipViewHelper vipLevelView;
        public VipGradeTagView vipTagView;
        public LiveAvatarHelper officialView;
        public SwitchCompat cloakSwitch;


        public FollowUserViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.ivPhoto);
            nameView = itemView.findViewById(R.id.txtName);
            descView = itemView.findViewById(R.id.txtDes);
            genderView = itemView.findViewById(R.id.ivGender);
            gradeView = new LevelViewHelper(itemView);
            vipLevelView = new VipViewHelper(itemView);
            officialView = new LiveAvatarHelper(itemView);
            vipTagView = itemView.findViewById(R.id.vgtv_profile_vip);
            cloakSwitch = itemView.findViewById(R.id.swtich);
            nameView.setTextColor(FollowCloakingView.this.getColor(R.color.black_3));
        }

        public void bind(@NonNull FollowUserModel fansModel) {
            this.fansModel = fansModel;

            // The image and official badge are reloaded only when the avatar URL differs from the
            // URL stored in the tag, which avoids reloading them each time a recycled row is
            // rebound to the same user.
            if (avatarView.getTag() == null || !fansModel.getAvatar().equals(avatarView.getTag())) {
                // Requests the "_80_80" sized variant of the avatar URL.
                avatarView.setImageURI(Uri.parse(ImageUrlHelper.getSizedUrl(fansModel.getAvatar(), "_80_80")));
                officialView.setOfficialAuth(fansModel.getOfficialAuth(), R.dimen.official_width, R.dimen.official_width);
                avatarView.setTag(fansModel.getAvatar());
            }

            nameView.setText(fansModel.getUsername());

            // Uses the default signature string when the user's signature is null or empty.
            descView.setText(TextUtils.isEmpty(fansModel.getSignature()) ? FollowCloakingView.this.manager.getString(R.string.sign_default_other) : fansModel.getSignature());

            genderView.setImageResource(CommonUtils.getGenderIcon(fansModel.getGender()));

            gradeView.setGrade(fansModel.getGrade());
            vipLevelView.setVipLevel(fansModel.getVipLevel());

            vipTagView.setGrade(fansModel.getVipLevel());

            bindClick(fansModel);
            // The listener is detached while the switch is set from the model, so that restoring a
            // recycled row's state does not fire onCheckedChanged and post an event. It is
            // reattached afterwards.
            cloakSwitch.setOnCheckedChangeListener(null);
            cloakSwitch.setChecked(fansModel.isCloaking());
            cloakSwitch.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean newLocking) {
            // Updating the model keeps the choice, so rebinding after scrolling shows the switch
            // as the user left it.
            fansModel.setCloaking(newLocking);
            // Sends action 1 when the switch is turned on and 0 when it is turned off, matching
            // the codes that adjustCount uses.
            EventBusHelper.post(new CloakingEvent(fansModel.getUid(), newLocking ? 1 : 0));
        }

        /**
         * Sets a new click listener on each bind, so the click always opens the profile of the
         * user currently bound to the row.
         */
        public void bindClick(FollowUserModel fansModel) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startUserProfile(FollowCloakingView.this.manager.getContext(), fansModel.getUid());
                }
            });
        }
    }

    public class FollowUserAdapter extends RecyclerView.Adapter<FollowUserViewHolder> {
        public List<FollowUserModel> users;

        @Override
        public int getItemCount() {
            // Before the first setDatas, users is null and the list shows no rows.
            if (users == null) {
                return 0;
            }

            return users.size();
        }

        /**
         * Keeps the given list by reference, so changes the controller makes to it show up after
         * the next notify.
         */
        public void setDatas(List<FollowUserModel> datas) {
            this.users = datas;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(FollowUserViewHolder userViewHolder, int position) {
            userViewHolder.bind(users.get(position));
        }

        @Override
        public FollowUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflates with the parent for layout parameters but without attaching the row, since
            // RecyclerView attaches it itself.
            return new FollowUserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_follow_cloaking, viewGroup, false));
        }
    }

    /**
     * Fires onLoadMore once when a downward scroll reaches the last item, and rearms after any
     * scroll that is not downward.
     */
    public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        public LinearLayoutManager layoutManager;
        public boolean loadingMore;

        public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls can trigger a load. Any scroll with dy of zero or less resets
            // loadingMore, so the next downward scroll to the end can trigger again.
            if (dy > 0) {
                // Requires the controller not to be loading, this listener not to have fired
                // already, and the last item to be visible. For example, with 20 items the last
                // visible position must be 19.
                if (!FollowCloakingView.this.loading
                        && !loadingMore
                        && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    loadingMore = true;
                    onLoadMore();
                }
            } else {
                loadingMore = false;
            }
        }

        public abstract void onLoadMore();
    }
}
