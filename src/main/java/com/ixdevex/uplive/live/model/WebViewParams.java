package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.webview.WebViewModel;

/**
 * What a web page of the room opens with: the page's model, its address and whether it shows as a dialog.
 */
public class WebViewParams {
    private WebViewModel model;
    public String url;
    public boolean isDialog;

    public WebViewModel getModel() {
        return model;
    }

    public String getUrl() {
        return url;
    }

    public WebViewParams(WebViewModel model) {
        this.model = model;
    }

    /** Whether the page opens in the room's web dialog (the same as isDialog). */
    public boolean getDialog() {
        return isDialog;
    }

    public void setDialog(boolean dialog) {
        this.isDialog = dialog;
    }
}
