/*
 * Binds the list's footer row: the holder finds the title TextView once at construction and, on
 * each bind, shows the model's title, which NewsItemDC sets to the end or load-more text.
 */
package com.ixdevex.uplive.main.news.list

import android.view.View
import android.widget.TextView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.main.news.model.NewsModel
import unnamed.LiveManager

class NewsFooterHolder(manager: LiveManager, itemView: View): RecyclerHolder<NewsModel>(manager, itemView){

    var txtTitle: TextView? = null

    init {
        initView(itemView)
    }

    override fun initView(view: View) {
        super.initView(view)
        txtTitle = view.findViewById(R.id.txtTitle)
    }

    override fun setDatas(data: NewsModel, position: Int, payload: Int) {
        super.setDatas(data)
        txtTitle?.text = data.title
    }
}
