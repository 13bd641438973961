/*
 * Keeps a copy of the users given to setUserList and shows their names in a popup ListView built
 * by initViews, with an empty line when there are none. showPop opens the popup at the bottom of
 * the holder's view. onPermissionResponse closes it after a successful permission change while it
 * is showing. Users given before initViews are stored but not shown until setUserList runs again.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.garuda.chatroom.proto.Constant.UserInfo;
import com.ixdevex.uplive.live.model.PermissionUserResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's popup of the room's users (the ones given a role in the room). The room fills the
 * list from the server; a successful removal of a room controller closes the popup, so that the
 * next opening shows the new list.
 */
public class UserListPopHolder extends BaseHolder2 {
    private final List<UserInfo> users = new ArrayList<>();
    private PopupWindow popup;
    public ListView listView;
    private TextView emptyView;
    private ArrayAdapter<String> adapter;

    public UserListPopHolder(LiveManager manager) {
        super(manager);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Inflated without a parent because the content goes into the PopupWindow, not into the
        // holder's layout.
        View content = LayoutInflater.from(manager.getContext()).inflate(R.layout.live_user_list_pop, null, false);
        listView = content.findViewById(R.id.lvUserList);
        emptyView = content.findViewById(R.id.tvUserListEmpty);
        adapter = new ArrayAdapter<>(manager.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // Full width and as tall as its content; focusable, so it takes key input such as back.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setUserList(List<UserInfo> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        // Before initViews there is no adapter, so the users are only stored.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (UserInfo u : users) {
            // The name is shown, or the id when the name is empty, as in
            // UserInfoUtils.formatDisplayName.
            adapter.add(!u.getUserName().isEmpty() ? u.getUserName() : String.valueOf(u.getUId()));
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        // The list and the empty line never show together.
        listView.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public List<UserInfo> getUsers() {
        // Returns the held list itself, so changes made through it skip the adapter.
        return users;
    }

    public void showPop() {
        // Does nothing before initViews, without an anchor view, or when the popup is already
        // open.
        if (popup != null && view != null && !popup.isShowing()) {
            popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void onPermissionResponse(PermissionUserResponse res) {
        // A failed or missing response leaves the popup open, and so does any response while it is
        // closed.
        if (res != null && res.isSuccess() && isShowing()) {
            popup.dismiss();
        }
    }
}
