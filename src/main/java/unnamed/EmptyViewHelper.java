package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * The state line of a list: empty, no network or loading. It is the parent's R.id.empty_text, or a
 * TextView added at the end of the parent; a tap on it while it shows an error calls the retry
 * listener.
 */
public class EmptyViewHelper {
    public final TextView textView;
    private final Context context;
    private int emptyText = R.string.rank_empty;
    private View.OnClickListener retry;

    public EmptyViewHelper(View parent) {
        this(parent, parent.getContext());
    }

    public EmptyViewHelper(View parent, LiveManager manager) {
        this(parent, (Context) manager.getContext());
    }

    public EmptyViewHelper(View parent, Context context) {
        this.context = context;
        TextView found = parent.findViewById(R.id.empty_text);
        if (found == null) {
            found = new TextView(parent.getContext());
            found.setId(R.id.empty_text);
            found.setPadding(24, 48, 24, 48);
            ((ViewGroup) parent).addView(found);
        }
        textView = found;
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(v -> {
            if (retry != null) {
                retry.onClick(v);
            }
        });
    }

    public EmptyViewHelper setEmptyText(int resId) {
        emptyText = resId;
        return this;
    }

    public EmptyViewHelper setOnRetryClickListener(View.OnClickListener listener) {
        retry = listener;
        return this;
    }

    public void showEmpty() {
        show(emptyText);
    }

    public void showNetError() {
        show(R.string.net_error);
    }

    public void showLoading() {
        show(R.string.loading);
    }

    /** The list has rows: the state line goes. */
    public void hide() {
        textView.setVisibility(View.GONE);
    }

    private void show(int resId) {
        textView.setText(context.getString(resId));
        textView.setVisibility(View.VISIBLE);
    }
}
