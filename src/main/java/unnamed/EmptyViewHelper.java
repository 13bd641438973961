package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * Switches a screen's content between the content itself, an empty state and an error state. The
 * state text is added to the root given (a FrameLayout, or the parent of the bound content view).
 */
public class EmptyViewHelper {
    private final View root;
    private final Context context;
    private View contentView;
    private TextView stateView;

    public EmptyViewHelper(View root, Context context) {
        this.root = root;
        this.context = context != null ? context : root.getContext();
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
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        showState(R.string.list_empty);
    }

    public void showError() {
        showState(R.string.list_error);
    }

    private void showState(int text) {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        TextView state = stateView();
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }

    /** The text of the empty or error state, null before one was shown. */
    public TextView getStateView() {
        return stateView;
    }
}
