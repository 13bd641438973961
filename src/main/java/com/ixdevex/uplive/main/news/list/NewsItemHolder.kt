/*
 * Binds one news entry to a list row and opens a detail screen when the row is tapped. The title,
 * info and cover views are looked up once at construction. Each bind then fills them from the
 * model and installs a new click listener. On tap, that listener puts the model and a web view
 * model into a bundle and starts NewsDetailActivity with it.
 */
package com.ixdevex.uplive.main.news.list

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.main.news.detail.NewsDetailActivity
import com.ixdevex.uplive.main.news.model.NewsModel
import com.ixdevex.uplive.webview.WebViewModel

import unnamed.ActivityLauncher
import unnamed.ItemClickListener
import unnamed.LiveManager
import unnamed.TimeFormatter
import unnamed.UserSession

class NewsItemHolder(manager: LiveManager, itemView: View, var vuid: Long?) : RecyclerHolder<NewsModel>(manager, itemView) {
    var tvTitle: TextView? = null
    var tvNewsInfo: TextView? = null
    var ivInfoCover: PPImageView? = null

    init {
        initView(itemView)
    }

    override fun initView(view: View) {
        super.initView(view)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvNewsInfo = view.findViewById(R.id.tvNewsInfo)
        ivInfoCover = view.findViewById(R.id.ivInfoCover)

    }

    override fun setDatas(data: NewsModel, position: Int, tag: Int) {
        super.setDatas(data)
        tvTitle?.text = data.title
        // The category name and the formatted time are joined by six spaces. A missing createTime
        // falls back to the current time, so the row shows the moment it was bound.
        tvNewsInfo?.text = data.cname + "      " + TimeFormatter.format(manager.context, data.createTime ?: System.currentTimeMillis())
        ivInfoCover?.setImageURI(data.pic)
        // The listener is replaced on every bind and captures this bind's data, so a recycled row
        // opens the entry it currently shows.
        itemView.setOnClickListener(object : ItemClickListener() {
            override fun onClick(v: View?) {
                super.onClick(v)
                val context = manager.context
                val bundle = Bundle()
                bundle.putParcelable("news", data)
                bundle.putParcelable("webView", WebViewModel().apply {
                    url = data.h5url
                    // A positive vuid equal to the session user gives the "my" story title, and
                    // any other positive vuid gives the "ta" title. A null or non-positive vuid
                    // gives the app-wide news title.
                    title = if ((vuid ?: 0L) > 0) {
                        if (vuid == UserSession.currentVuid()) {
                            manager.getString(R.string.news_story_my)
                        } else {
                            manager.getString(R.string.news_story_ta)
                        }
                    } else {
                        String.format(manager.getString(R.string.news_up), manager.getString(R.string.app_name_en))
                    }
                })
                // The "story" flag comes from the manager's vuid, not from this holder's vuid. It
                // is put only when the manager is a NewsItemManager, and otherwise the key is
                // absent.
                if (manager is NewsItemManager) {
                    bundle.putBoolean("story", ((manager as NewsItemManager).vuid ?: 0L) > 0)
                }
                ActivityLauncher.start(context, NewsDetailActivity::class.java, bundle)
            }


        })
    }
}
