/*
 * Lists the user's props and toggles whether each is in use, as a loop of handler messages.
 * MSG_LOAD shows the loading state and asks the backend for the list through ProfileEngine.send,
 * whose answer comes back as MSG_LOADED. PropDC then copies the props into its own list for the
 * adapter. A tap on a row's use button posts MSG_USE with that prop, and the request asks for the
 * opposite of its inUse flag. A successful MSG_USED starts MSG_LOAD again, so the rows show the
 * backend's state rather than a local change.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.PropList;
import com.ixdevex.uplive.proto.PropUse;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The props of the user's pack (ProfilePropFragment): loaded from the backend when the screen is
 * made (102), each with its count and expiry; a tap puts a prop in use or out of use (103), and
 * the list loads anew with the backend's answer. The toolbar's right button opens the mount mall.
 */
public class ProfilePropHolder extends LiveManager {
    static final int MSG_LOAD = 102;
    static final int MSG_USE = 103;
    static final int MSG_LOADED = 104;
    static final int MSG_USED = 105;

    public final PropDC dc;
    private final ProfileEngine engine;

    public ProfilePropHolder(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new PropDC(this, inflater, container);
        setMainDC(dc);
        engine = new ProfileEngine(this);
        // Queued, so the first load runs once the constructor has returned.
        sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                dc.emptyView.showLoading();
                engine.send(PropList.Request.getDefaultInstance(), APIConfigs.getPropListUrl(), PropList.Response.class, MSG_LOADED);
                break;
            case MSG_LOADED:
                ResponseBaseModel loaded = (ResponseBaseModel) msg.obj;
                // A null model (no answer), a refused one or one without data all show the error
                // view; the rows already in props stay as they were.
                if (loaded == null || !loaded.isSuccess() || loaded.getData() == null) {
                    dc.emptyView.showNetError();
                    return;
                }
                dc.setProps(((PropList.Response) loaded.getData()).getPropsList());
                break;
            case MSG_USE:
                PropList.Prop prop = (PropList.Prop) msg.obj;
                // The prop in obj is the one the row was bound with; use is sent as !inUse, so a
                // prop in use is taken out of use.
                engine.send(PropUse.Request.newBuilder().setId(prop.getId()).setUse(!prop.getInUse()).build(),
                        APIConfigs.getPropUseUrl(), PropUse.Response.class, MSG_USED);
                break;
            case MSG_USED:
                ResponseBaseModel used = (ResponseBaseModel) msg.obj;
                if (used == null || !used.isSuccess()) {
                    showToastShort(R.string.net_error);
                    return;
                }
                // Nothing is changed locally: the whole list is loaded again, which also refreshes
                // every row's count and in-use mark.
                sendEmptyMessage(MSG_LOAD);
                break;
            default:
                break;
        }
    }

    /** The props list's view. */
    public static class PropDC extends DCBase {
        public final RecyclerView list;
        public final EmptyViewHelper emptyView;
        /**
         * The adapter's backing list; setProps replaces its contents and then notifies the
         * adapter.
         */
        public final List<PropList.Prop> props = new ArrayList<>();

        PropDC(ProfilePropHolder manager, LayoutInflater inflater, ViewGroup container) {
            super(manager);
            view = inflater.inflate(R.layout.fragment_profile_prop, container, false);
            UpToolBar toolBar = new UpToolBar(view, manager.getContext());
            toolBar.showBack();
            toolBar.setTitle(R.string.prop_title);
            toolBar.setRightText(R.string.mall_title);
            toolBar.showRightView();
            toolBar.getRightView().setOnClickListener(v -> ActivityLauncher.start(manager.getContext(),
                    com.ixdevex.uplive.ferrari.mall.FerrariMallActivity.class, null));
            list = view.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(manager.getContext()));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_prop, parent, false)) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // Each bind sets a fresh click listener that captures this position's prop, so
                    // a recycled row never posts an older prop.
                    PropList.Prop prop = props.get(position);
                    View row = holder.itemView;
                    ((TextView) row.findViewById(R.id.txtName)).setText(manager.getString(R.string.prop_name_count, prop.getName(), prop.getCount()));
                    ((TextView) row.findViewById(R.id.prop_expire)).setText(manager.getString(R.string.prop_expire,
                            DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(prop.getExpireTime()))));
                    TextView use = row.findViewById(R.id.prop_use);
                    use.setText(prop.getInUse() ? R.string.prop_in_use : R.string.prop_use);
                    use.setOnClickListener(v -> manager.obtainMessage(MSG_USE, prop).sendToTarget());
                }

                @Override
                public int getItemCount() {
                    return props.size();
                }
            });
            // The empty text is the prop_empty string, shown by setProps when the backend returns
            // no props.
            emptyView = new EmptyViewHelper(view, manager).setEmptyText(R.string.prop_empty).attachTo(list);
        }

        void setProps(List<PropList.Prop> shown) {
            props.clear();
            props.addAll(shown);
            list.getAdapter().notifyDataSetChanged();
            // An empty answer is still a success: it shows the empty text rather than the network
            // error.
            if (props.isEmpty()) {
                emptyView.showEmpty();
            } else {
                emptyView.showContent();
            }
        }
    }
}
