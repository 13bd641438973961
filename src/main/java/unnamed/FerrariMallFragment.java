/*
 * List fragment that shows a mall mount index in its adapter and falls back to the empty view when
 * the response is null or has no mount groups. On view setup it sets the empty text and sends two
 * empty messages through the LiveManager.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.ferrari.mall.FerrariMallAdapter;
import com.ixdevex.uplive.proto.MallMountMallIndex;
import com.helen.uptk.R;

public class FerrariMallFragment extends BaseListFragment<FerrariMallAdapter> {
    public FerrariMallFragment(@NonNull LiveManager manager, @NonNull LayoutInflater inflater, ViewGroup container, int layoutId) {
        super(manager, inflater, container, layoutId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ferrari_mall;
    }

    @Override
    public FerrariMallAdapter createAdapter() {
        // The adapter gets the fragment's listener field when it is created.
        return new FerrariMallAdapter(manager).setListener(listener);
    }

    @Override
    public void initViews() {
        super.initViews();
        emptyLayout.setEmptyText(R.string.empty);
        manager.sendEmptyMessage(102);
        manager.sendEmptyMessage(19014);
    }

    @Override
    public void onClick(View v) {
        // Only delegates to the base class and adds no handling.
        super.onClick(v);
    }

    public void onMountIndexLoaded(MallMountMallIndex.Response response) {
        // A response with zero mount groups is treated the same as a missing one.
        if (response != null && response.getMountGroupCount() != 0) {
            getAdapter().setData(response);
        } else {
            showEmptyError();
        }
    }

}
