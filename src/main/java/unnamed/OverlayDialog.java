package unnamed;

import android.view.View;

/**
 * 悬浮dialog
 */
public interface OverlayDialog {

    /**
     * 展示悬浮view
     */
    void show(View view);

    /**
     * 消失
     */
    void dismiss();

    /**
     * 清理
     */
    void clear();
}
