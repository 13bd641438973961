package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop window over the live room: subclasses name its layout (getContentResId) and height and
 * bind its views (initPopViews); show() inflates it once and shows it at the bottom of the room.
 * getOrderId names one showing of the pop (the room's pops are told apart by it).
 */
public abstract class BasePopupHolder {
    protected LiveManager manager;
    /** The room's view the pop belongs to (initViews). */
    protected View view;
    protected View contentView;
    protected PopupWindow popupWindow;

    public BasePopupHolder(LiveManager manager) {
        this.manager = manager;
    }

    public abstract int getContentResId();

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public String getOrderId(long i) {
        return getClass().getSimpleName() + "-" + i;
    }

    public void initViews(View view) {
        this.view = view;
    }

    /** Inflates the pop's layout into its window and binds its views. */
    public View initPop() {
        contentView = LayoutInflater.from(manager.getContext()).inflate(getContentResId(), null, false);
        popupWindow = new PopupWindow(contentView, getWidth(), getHeight(), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        initPopViews();
        return contentView;
    }

    /** Binds the pop's views (contentView is inflated). */
    public void initPopViews() {
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void show() {
        Activity activity = manager.getContext();
        if (activity == null || activity.isFinishing()) return;
        if (popupWindow == null) initPop();
        View anchor = view != null ? view : activity.getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void disMiss() {
        if (isShowing()) popupWindow.dismiss();
    }

    /** The pop's time to show is over. */
    public void onShowFinish() {
    }

    public void release() {
        disMiss();
    }
}
