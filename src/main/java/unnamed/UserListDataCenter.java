/*
 * Builds the fragment_user_list views and a RecyclerView adapter over the users list, which
 * showUsers replaces before it refreshes the adapter and the empty line. Row taps go to
 * UserListManager.onUserClick, and action taps go to the manager as MSG_ACTION; a subclass adds
 * the action by overriding actionText. initViews must run before setRefreshLayout, setRefreshing
 * or showUsers, since those use the views it finds. A row tap casts the manager, so this class
 * works only under a UserListManager.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.webview.model.ManorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of a people list: pull to refresh, one row a user (its name, and the list's action
 * where it has one), or a line saying the list is empty.
 */
public class UserListDataCenter extends BaseController {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * The adapter reads this list directly; changing it anywhere but showUsers leaves the adapter
     * unaware until it is notified.
     */
    public final List<ProfileModel> users = new ArrayList<>();

    public UserListDataCenter(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_user_list, inflater, container);
    }

    /** @return the text of the row action, or 0 for none */
    protected int actionText() {
        // With the default 0, every row's action view is hidden.
        return 0;
    }

    @Override
    public void initViews() {
        refreshLayout = findViewById(R.id.list_refresh);
        recyclerView = findViewById(R.id.list_recycler);
        emptyView = findViewById(R.id.list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(manager.getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The position indexes users directly, so the list and getItemCount agree only
                // once a change has been notified.
                ProfileModel user = users.get(position);
                ((TextView) holder.itemView.findViewById(R.id.item_name)).setText(user.getUsername());
                TextView action = holder.itemView.findViewById(R.id.item_action);
                // Visibility is set on every bind because a recycled row may have shown an action
                // for an earlier user.
                action.setVisibility(actionText() == 0 ? View.GONE : View.VISIBLE);
                if (actionText() != 0) {
                    action.setText(actionText());
                    // The user is captured at each bind, so a recycled row's listener points at
                    // the row's current user, whose ProfileModel is sent as the message's obj.
                    action.setOnClickListener(v -> manager.obtainMessage(UserListManager.MSG_ACTION, user).sendToTarget());
                }
                holder.itemView.setOnClickListener(v -> ((UserListManager) manager).onUserClick(user));
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        });
    }

    /** Pulling the list down sends the given message to the manager. */
    public void setRefreshLayout(int what) {
        // The manager gets only the message code, for example UserListManager.MSG_LOAD to reload
        // the list.
        refreshLayout.setOnRefreshListener(() -> manager.sendEmptyMessage(what));
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void showUsers(List<ProfileModel> list) {
        users.clear();
        // The given list is copied in, so later changes to the caller's list do not reach the
        // adapter; a null list throws.
        users.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
        // The empty line shows exactly when there are no users, for example after an answer with
        // zero entries.
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A shown user's manor changed: the list is loaded anew. */
    public void onEvent(ManorModel manorModel) {
        // Reloads on the first shown user whose uid matches and stops there; a change for someone
        // not in the list does nothing.
        for (ProfileModel user : users) {
            if (user.getUidLong() == manorModel.uid) {
                manager.sendEmptyMessage(UserListManager.MSG_LOAD);
                return;
            }
        }
    }
}
