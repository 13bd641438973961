package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * Switches a list screen between its content and a state line: empty, no network or loading. The
 * state shows in the layout's txtEmptyView or empty_text where it has one, else in a text added to
 * the root given (a FrameLayout, or the parent of the bound content view); a tap on it calls the
 * retry listener.
 */
public class EmptyViewHelper {
    private final View root;
    private final Context context;
    private View contentView;
    private TextView stateView;
    private int emptyText = R.string.live_empty_live_null;
    private View.OnClickListener retry;

    public EmptyViewHelper(View root) {
        this(root, (Context) null);
    }

    public EmptyViewHelper(View root, Context context) {
        this.root = root;
        this.context = context != null ? context : root.getContext();
        this.stateView = root.findViewById(R.id.txtEmptyView);
        if (stateView == null) {
            stateView = root.findViewById(R.id.empty_text);
        }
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

    public EmptyViewHelper setEmptyText(int resId) {
        emptyText = resId;
        return this;
    }

    public EmptyViewHelper setOnRetryClickListener(View.OnClickListener listener) {
        retry = listener;
        return this;
    }

    public void setEmptyImage(int resId) {
        stateView().setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    private TextView stateView() {
        if (stateView == null) {
            stateView = new TextView(context);
            stateView.setId(R.id.empty_text);
            stateView.setGravity(Gravity.CENTER);
            ViewGroup parent = root instanceof FrameLayout ? (ViewGroup) root
                    : contentView != null && contentView.getParent() instanceof ViewGroup
                    ? (ViewGroup) contentView.getParent() : (ViewGroup) root;
            parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent instanceof FrameLayout ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        stateView.setOnClickListener(v -> {
            if (retry != null) {
                retry.onClick(v);
            }
        });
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

    public void showNetError() {
        showState(R.string.net_error);
    }

    public void showLoading() {
        showState(R.string.loading);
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

    /** The same as bindContentView: the view the empty and error states hide. */
    public EmptyViewHelper bindTargetView(View contentView) {
        return bindContentView(contentView);
    }

    /** The same as bindContentView. */
    public EmptyViewHelper attachContentView(View contentView) {
        return bindContentView(contentView);
    }

    /** Back to the content: the state line hides (the same as showContent). */
    public void reset() {
        showContent();
    }

    /** The same as hide. */
    public void hideEmpty() {
        hide();
    }

    /** The same as showNetError. */
    public void showNetworkError() {
        showNetError();
    }

    /** The same as bindContentView. */
    public EmptyViewHelper attachTo(View contentView) {
        return bindContentView(contentView);
    }

    /** The same as setOnRetryClickListener. */
    public EmptyViewHelper setOnRetryListener(View.OnClickListener listener) {
        return setOnRetryClickListener(listener);
    }
}
