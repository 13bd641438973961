package com.ixdevex.uplive.main.news.detail;

import android.os.Bundle;
import android.webkit.WebView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.main.news.model.NewsModel;
import com.ixdevex.uplive.webview.WebViewModel;

/**
 * One news item (extra "news") as a web page (extra "webView": its url and the screen's title);
 * extra "story" is true for a user's story.
 */
public class NewsDetailActivity extends BaseUpActivity {
    public NewsModel news;
    public WebViewModel page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        news = getIntent().getParcelableExtra("news");
        page = getIntent().getParcelableExtra("webView");
        UpToolBar toolBar = new UpToolBar(findViewById(android.R.id.content), this);
        if (page != null) {
            toolBar.setTitle(page.title);
            WebView webView = findViewById(R.id.webView);
            if (page.url != null && !page.url.isEmpty()) {
                webView.loadUrl(page.url);
            }
        }
    }
}
