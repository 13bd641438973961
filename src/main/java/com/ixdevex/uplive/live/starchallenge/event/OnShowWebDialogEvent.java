package com.ixdevex.uplive.live.starchallenge.event;

import com.ixdevex.uplive.live.model.WebViewParams;

/** Posted to open a web page in the room's web dialog. */
public class OnShowWebDialogEvent {
    private final WebViewParams webViewParams;

    public OnShowWebDialogEvent(WebViewParams webViewParams) {
        this.webViewParams = webViewParams;
    }

    public WebViewParams getWebViewParams() { return webViewParams; }
}
