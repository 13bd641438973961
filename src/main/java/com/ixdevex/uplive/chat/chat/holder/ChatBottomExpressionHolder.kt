/*
 * Shows a grid of chat emoji with a loading spinner and an error panel that has a retry button.
 * initViews binds the views and sets up a six-column grid whose adapter displays the cached items,
 * then hides the spinner. requestExpression either shows the cached items again or shows the
 * spinner and sends message 24 to the manager. setEmojiListData takes the resulting list, converts
 * each entry into a LiveEmojiModel, and picks static and animated URLs by size preference. The
 * view fields stay null until initViews runs, so the visibility calls before then do nothing.
 */
package com.ixdevex.uplive.chat.chat.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseHolder
import com.ixdevex.uplive.chat.chat.adapter.ChatExpressionAdapter
import com.ixdevex.uplive.live.model.LiveEmojiModel
import com.ixdevex.uplive.proto.MallEmojiInfo
import unnamed.Logger3
import unnamed.LiveManager

class ChatBottomExpressionHolder(manager: LiveManager) : BaseHolder(manager) {
    private var view: View? = null
    private var txtAllExpressions: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * This is the cache of converted emoji; once it is non-empty, requestExpression reuses it
     * instead of sending a new request.
     */
    private var items: MutableList<LiveEmojiModel> = ArrayList()
    /**
     * The adapter is built with the initial empty list; later lists reach it through setData.
     */
    private var adapter: ChatExpressionAdapter = ChatExpressionAdapter(items, COLUMN, manager)
    private val gridLayoutManager by lazy {
        GridLayoutManager(manager.context, COLUMN)
    }
    private var errorView: ViewGroup? = null
    private var ivImage: ImageView? = null
    private var txtDes: TextView? = null
    private var txtTry: TextView? = null
    private var loading: ProgressBar? = null

    companion object {
        // emoji类型
        const val EXPRESSION_RESULT_LARGE_PIC = 1
        const val EXPRESSION_RESULT_MIDDLE_PIC = 2
        const val EXPRESSION_RESULT_SMALL_PIC = 3
        const val EXPRESSION_RESULT_LARGE_GIF = 4
        const val EXPRESSION_RESULT_MIDDLE_GIF = 5
        const val EXPRESSION_RESULT_SMALL_GIF = 6

        const val EXPRESSION_SHOW_TYPE = EXPRESSION_RESULT_SMALL_GIF
        const val COLUMN = 6 // 列数
    }

    /**
     * The error panel and the all-expressions label are always shown one at a time, never
     * together.
     */
    private fun dealErrorView(error: Boolean) {
        errorView?.visibility = if (error) View.VISIBLE else View.GONE
        txtAllExpressions?.visibility = if (error) View.GONE else View.VISIBLE
    }

    /**
     * 获取图片
     */
    private fun getResultPic(item: MallEmojiInfo.EmojiInfo): String? {
        // Tries small, then middle, then large static images. For example, resources of types 2
        // and 1 yield the type 2 URL. TextUtils.isEmpty treats null and "" alike, so an empty URL
        // also falls through; the result is null if none matches.
        var url = item.resourcesList.firstOrNull {
            it.type == EXPRESSION_RESULT_SMALL_PIC
        }?.url
        if (TextUtils.isEmpty(url)) {
            url = item.resourcesList.firstOrNull {
                it.type == EXPRESSION_RESULT_MIDDLE_PIC
            }?.url
            if (TextUtils.isEmpty(url)) {
                url = item.resourcesList.firstOrNull {
                    it.type == EXPRESSION_RESULT_LARGE_PIC
                }?.url
            }
        }
        Logger3.d("chat_expression_tag", "getPic $url")
        return url
    }

    /**
     * Uses the same small, middle, large order for GIF types and, failing all three, falls back to
     * getResultPic, so an item with only type 3 returns its small static URL.
     */
    private fun getShowGif(item: MallEmojiInfo.EmojiInfo): String? {
        var url = item.resourcesList.firstOrNull {
            it.type == EXPRESSION_RESULT_SMALL_GIF
        }?.url
        if (TextUtils.isEmpty(url)) {
            url = item.resourcesList.firstOrNull {
                it.type == EXPRESSION_RESULT_MIDDLE_GIF
            }?.url
            if (TextUtils.isEmpty(url)) {
                val largeGif = item.resourcesList.firstOrNull {
                    it.type == EXPRESSION_RESULT_LARGE_GIF
                }?.url
                url = if (TextUtils.isEmpty(largeGif)) getResultPic(item) else largeGif
            }
        }
        Logger3.d("chat_expression_tag", "getShowGif $url")
        return url
    }

    private fun initData() {
        loading(false)
        txtDes?.setTextColor(manager.getColor(R.color.txt_black2))
        txtTry?.setTextColor(manager.getColor(R.color.txt_black2))
    }

    private fun initRecycler() {
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter
    }


    /**
     * The non-null casts throw if the layout lacks any of these ids; layoutError is assigned
     * without a cast.
     */
    override fun initViews(view: View) {
        this.view = view
        txtAllExpressions = view.findViewById<View>(R.id.txtAllExpressions) as TextView
        recyclerView = view.findViewById<View>(R.id.rvExpression) as RecyclerView
        errorView = view.findViewById(R.id.layoutError)
        ivImage = view.findViewById<View>(R.id.ivImage) as ImageView
        txtDes = view.findViewById<View>(R.id.txtDes) as TextView
        txtTry = view.findViewById<View>(R.id.txtTry) as TextView
        loading = view.findViewById<View>(R.id.loading) as ProgressBar
        txtTry?.text = manager.context.getString(R.string.try_it_again)

        // initData runs last, so the spinner starts hidden once the grid is in place.
        initListener()
        initRecycler()
        initData()
    }

    fun requestExpression() {
        if (items.isEmpty()) {
            loading(true)
            // The spinner stays visible until setEmojiListData hides it.
            manager.sendEmptyMessage(24)
        } else {
            adapter.setData(items)
        }
    }

    /**
     * A null or empty list shows the error panel and keeps the old cache. Otherwise the cache is
     * replaced, the static URL fills two constructor arguments, and getShowGif supplies the
     * animated one.
     */
    fun setEmojiListData(expressions: List<MallEmojiInfo.EmojiInfo>?) {
        loading(false)
        if (expressions.isNullOrEmpty()) {
            dealErrorView(true)
        } else {
            dealErrorView(false)
            items = expressions.map {
                LiveEmojiModel(it.emojiId, getResultPic(it), false, it.emojiType, it.name, getShowGif(it), getResultPic(it), it.randomEmojiInfo)
            }.toMutableList()
            adapter.setData(items)
        }
    }

    private fun initListener() {
        // Retrying hides the error panel first, and then either reuses the cache or asks again.
        txtTry?.setOnClickListener {
            dealErrorView(false)
            requestExpression()
        }
    }

    /**
     * This changes only the spinner, not the error panel or the label.
     */
    fun loading(show: Boolean) {
        loading?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
