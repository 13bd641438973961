/*
 * Loads and shows the list of VIP users through this manager's message loop. The constructor sets
 * up the list controller and posts MSG_LOAD, which sends the request. The parse step unpacks the
 * answer only when its code is success. The callbacks turn the outcome into MSG_LOADED with the
 * response, or MSG_FAILED. MSG_LOADED rebuilds users in the order the response gives and hands
 * them to VipListDC, which also toggles the empty view. VipHolder binds each row and opens that
 * user's profile on a tap.
 */
package unnamed;

import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.widget.recycler.RecyclerAdapter;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.chat.model.UserInfo;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.VipList;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP list: loads the VIP users from the backend, highest level first, and shows them; a row
 * opens the user's profile.
 */
public class VipListPresenter extends LiveManager {
    /**
     * MSG_LOAD sends the request; MSG_LOADED and MSG_FAILED carry its outcome back into
     * handleMessage.
     */
    public static final int MSG_LOAD = 100;
    public static final int MSG_LOADED = 101;
    public static final int MSG_FAILED = 102;

    /**
     * The last list that loaded. It is kept through a failure, so the rows already shown stay.
     */
    public final List<UserInfo> users = new ArrayList<>();
    private final VipListDC dc;

    public VipListPresenter(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new VipListDC(this, inflater, container);
        setMainDC(dc);
        // The load is posted rather than run here, so the request is sent from handleMessage once
        // construction is done.
        sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                NetworkSender.sendRequest(context, VipList.Request.getDefaultInstance(), APIConfigs.getVipListUrl(), object -> {
                    ResultResponse.Result result = (ResultResponse.Result) object;
                    try {
                        // A non-success code, or a payload that will not unpack, gives null, and
                        // the success callback below turns that null into MSG_FAILED.
                        return result.getCode() == ResultResponse.Code.SC_SUCCESS ? result.getData().unpack(VipList.Response.class) : null;
                    } catch (InvalidProtocolBufferException e) {
                        return null;
                    }
                }, response -> sendMessage(obtainMessage(response != null ? MSG_LOADED : MSG_FAILED, response)),
                        error -> sendEmptyMessage(MSG_FAILED));
                break;
            case MSG_LOADED:
                // The list is replaced, not appended to, so a repeated load does not double the
                // rows.
                users.clear();
                for (VipList.VipUser vip : ((VipList.Response) msg.obj).getUsersList()) {
                    UserInfo user = new UserInfo();
                    user.setUid(vip.getUid());
                    user.setUserName(vip.getName());
                    user.setAvatar(vip.getAvatar());
                    user.setVipLevel(vip.getVipLevel());
                    users.add(user);
                }
                dc.show(users);
                break;
            case MSG_FAILED:
                showToastShort(R.string.net_error);
                // Shows the previous list again. On a first failure it is empty, so the empty view
                // appears under the toast.
                dc.show(users);
                break;
            default:
                break;
        }
    }

    /** The list's views. */
    public static class VipListDC extends BaseController {
        public RecyclerView listView;
        public View emptyView;
        public RecyclerAdapter<UserInfo> adapter;

        VipListDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
            super(manager, inflater, container);
            setView(R.layout.fragment_vip_list, inflater, container);
        }

        @Override
        public void initViews() {
            listView = findViewById(R.id.rvVipList);
            emptyView = findViewById(R.id.txtVipEmpty);
            // The adapter starts empty; show replaces its data each time.
            adapter = new RecyclerAdapter<UserInfo>(new ArrayList<>(), manager) {
                @Override
                public RecyclerHolder getViewHolder(ViewGroup parent, int viewType) {
                    return new VipHolder(manager, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_user, parent, false));
                }
            };
            listView.setLayoutManager(new LinearLayoutManager(manager.getContext()));
            listView.setAdapter(adapter);
        }

        void show(List<UserInfo> users) {
            // The adapter gets a copy, so a later clear or refill of users does not change its
            // rows before show is called again.
            adapter.setData(new ArrayList<>(users));
            // The empty view shows only when there are no users.
            emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** One VIP user: avatar, name and level. */
    public static class VipHolder extends RecyclerHolder<UserInfo> {
        final PPImageView avatar;
        final TextView name;
        final TextView level;

        VipHolder(LiveManager manager, View itemView) {
            super(manager, itemView);
            avatar = itemView.findViewById(R.id.ivPhoto);
            name = itemView.findViewById(R.id.txtName);
            level = itemView.findViewById(R.id.txtVipLevel);
            // The listener reads data when tapped, not when built, so the one listener serves
            // whatever user the holder is bound to at the time.
            itemView.setOnClickListener(new ItemClickListener() {
                @Override
                public void onClicked(View v) {
                    ActivityLauncher.startUserProfile(manager.getContext(), data.getUid());
                }
            });
        }

        @Override
        public void setDatas(UserInfo user, int position) {
            // The base binding runs first, before the row's views are filled.
            super.setDatas(user, position);
            name.setText(user.getUserName());
            level.setText(manager.getString(R.string.vip_list_level, user.getVipLevel()));
            // A null or empty avatar clears the image. Holders are reused, so without this a row
            // would keep an earlier user's picture. Other avatars are loaded with the "_80_80"
            // size suffix.
            if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
                avatar.setImageURI(Uri.parse(ImageUrlHelper.getSizedUrl(user.getAvatar(), "_80_80")));
            } else {
                avatar.setImageURI((Uri) null);
            }
        }
    }
}
