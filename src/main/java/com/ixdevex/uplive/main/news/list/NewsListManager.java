/*
 * Owns the news screen's DC and engine and acts on their messages. A tab request calls
 * engine.getTabs, the tab reply goes to dc.setTab, and a story-report request calls reportStory
 * only when a user id was given. The engine is built with this manager, so its replies come back
 * through handleMessage.
 */
package com.ixdevex.uplive.main.news.list;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.main.news.model.NewsListModel;

import unnamed.DCBase;
import unnamed.LiveManager;

/**
 * Runs the news screen (NewsListDC): asks for the tabs, or reports a user's story list as viewed.
 */
public class NewsListManager extends LiveManager {
    private final NewsListDC dc;
    /**
     * Built during field initialisation, before the constructor body runs, with this manager as
     * the target of its messages.
     */
    private final NewsListEngine engine = new NewsListEngine(this);
    private final Long vuid;

    public NewsListManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, Long vuid) {
        super(fragment, inflater, container);
        this.vuid = vuid;
        dc = new NewsListDC(this, inflater, container, vuid);
        setMainDC(dc);
    }

    @Override
    public DCBase getDC() {
        return dc;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NewsListEngine.REQUEST_NEWS_TAB_REQUEST:
                engine.getTabs();
                break;
            case NewsListEngine.REQUEST_NEWS_TAB_SUCCESS:
                // obj is null when the tabs failed, and setTab receives that null.
                dc.setTab((NewsListModel) msg.obj);
                break;
            case NewsListEngine.REQUEST_STORY_REPORT:
                // Without a vuid there are no user stories, so nothing is reported.
                if (vuid != null) {
                    engine.reportStory(vuid);
                }
                break;
            // The list SUCCESS and FAIL codes fall here and are ignored.
            default:
                break;
        }
    }
}
