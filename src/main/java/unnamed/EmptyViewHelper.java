package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * Switches a list screen between its content, an empty state and an error state. The state shows
 * in the layout's txtEmptyView where it has one, else in a text added to the root given (a
 * FrameLayout, or the parent of the bound content view).
 */
public class EmptyViewHelper {
    private final View root;
    private final Context context;
    private View contentView;
    private TextView stateView;
    private int emptyText = R.string.live_empty_live_null;

    public EmptyViewHelper(View root, Context context) {
        this.root = root;
        this.context = context != null ? context : root.getContext();
        this.stateView = root.findViewById(R.id.txtEmptyView);
    }

    public EmptyViewHelper(View root, LiveManager manager) {
        this(root, manager == null ? null : (Context) manager.getContext());
    }

    public EmptyViewHelper bindContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmptyViewHelper attach(View contentView) {
        return bindContentView(contentView);
    }

    public void setEmptyText(int resId) {
        emptyText = resId;
    }

    public void setEmptyImage(int resId) {
        stateView().setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    private TextView stateView() {
        if (stateView == null) {
            stateView = new TextView(context);
            stateView.setGravity(Gravity.CENTER);
            ViewGroup parent = root instanceof FrameLayout ? (ViewGroup) root
                    : contentView != null && contentView.getParent() instanceof ViewGroup
                    ? (ViewGroup) contentView.getParent() : (ViewGroup) root;
            parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return stateView;
    }

    public void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        hide();
    }

    public void showEmpty() {
        showState(emptyText);
    }

    public void showError() {
        showState(R.string.net_error_refresh);
    }

    private void showState(int text) {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        TextView state = stateView();
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }

    /** The text of the empty or error state, null before one was shown. */
    public TextView getStateView() {
        return stateView;
    }
}
