package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * The empty and error state of a list screen: the view txtEmptyView shows the empty text and image,
 * or the network-error text.
 */
public class EmptyViewHelper {
    private final TextView emptyView;
    private final LiveManager manager;
    private int emptyText = R.string.live_empty_live_null;

    public EmptyViewHelper(View root, LiveManager manager) {
        this.emptyView = root.findViewById(R.id.txtEmptyView);
        this.manager = manager;
    }

    public void setEmptyText(int resId) {
        emptyText = resId;
    }

    public void setEmptyImage(int resId) {
        if (emptyView != null) {
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
    }

    public void showEmpty() {
        show(emptyText);
    }

    public void showError() {
        show(R.string.net_error_refresh);
    }

    private void show(int resId) {
        if (emptyView != null) {
            emptyView.setText(manager.getString(resId));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
