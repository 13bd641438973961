/*
 * Contract for a popup module that binds its views, shows, dismisses and reports through a
 * DialogCallback.
 */
package unnamed;

import android.view.View;

public interface PopupDialog {
    /**
     * 初始化模块界面.
     */
    void initViews(View view);

    /**
     * 展示当前模块界面.
     */
    void show();

    void dismiss();

    void setListener(DialogCallback listener);
}
