package com.ixdevex.uplive.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.base.UpToolBar;

/**
 * The app's web page screen: extra "webView" (a WebViewModel) gives the page's url and the title;
 * extra "from" tells where it was opened from. Subclasses put the extras in before onCreate.
 */
public class ComWebViewActivity extends BaseUpActivity {
    public WebViewModel page;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_web_view);
        page = getIntent().getParcelableExtra("webView");
        UpToolBar toolBar = new UpToolBar(findViewById(android.R.id.content), this);
        toolBar.showBack();
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        if (page != null) {
            toolBar.setTitle(page.title);
            if (page.url != null && !page.url.isEmpty()) {
                webView.loadUrl(page.url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
