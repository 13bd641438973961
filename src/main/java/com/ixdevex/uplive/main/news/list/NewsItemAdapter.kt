/*
 * Adapts the news list to RecyclerView rows: models of type 1 get the footer holder, and every
 * other type gets the item holder, which also receives vuid.
 */
package com.ixdevex.uplive.main.news.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerAdapter
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.main.news.model.NewsModel
import unnamed.LiveManager

class NewsItemAdapter(list: MutableList<NewsModel>?, manager: LiveManager): RecyclerAdapter<NewsModel>(list, manager) {

    private var inflate: LayoutInflater? = LayoutInflater.from(manager.context)
    var vuid: Long? = null

    override fun getViewHolder(group: ViewGroup?, viewType: Int): RecyclerHolder<*> {
        if(viewType == 1){
            val model = inflate?.inflate(R.layout.fragment_news_list_adatper_footer, group, false)
            return  NewsFooterHolder(manager, model!!)
        }else {
            val model = inflate?.inflate(R.layout.fragment_news_list_adatper_item, group, false)
            return NewsItemHolder(manager, model!!, vuid)
        }
    }

    override fun getItemCount(): Int {
        // The list counts as empty when it holds only its trailing footer, so the footer stays
        // hidden until news arrives: [footer] gives 0, [a, b, footer] gives 3, and a null list
        // gives 0.
        return datas?.takeIf { it.size != 1 }?.size ?: 0
    }

    override fun getItemViewType(i: Int): Int {
        return  datas[i].type
    }
}
