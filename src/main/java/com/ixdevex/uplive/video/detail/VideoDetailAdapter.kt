/*
 * Builds full-screen pages for a list of feed items. Each page inflates a background layout, wraps
 * it in a VideoDetailHolder, and sizes a cover image and a player container from the item's
 * resource aspect ratio. The adapter and every holder it creates share one map from position to
 * holder, and each holder registers itself there on every bind. findPosition reads that map to
 * reach the holder bound to a position, and destroy calls destroyActivity on every cached
 * VideoDetailHolder and then empties it. Screen width and height are read once, when the adapter
 * is constructed, and handed to each holder.
 */
package com.ixdevex.uplive.video.detail

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerAdapter
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.feed.model.FeedDetailModel
import com.ixdevex.uplive.feed.model.db.FeedInfoModel

import unnamed.CommonUtils
import unnamed.ImageUrlHelper
import unnamed.LiveManager

class VideoDetailAdapter(manager: LiveManager, datas: List<FeedInfoModel>) : RecyclerAdapter<FeedInfoModel>(datas, manager) {
    val width: Float = CommonUtils.getScreenWidth(manager.context).toFloat()
    val height: Float = CommonUtils.getScreenHeight(manager.context)

    /**
     * The same map instance is passed by reference into every holder, so entries written in
     * setDatas are visible here.
     */
    var cacheHolderMap: HashMap<Int, VideoDetailAdapter.VideoDefaultBgViewHolder>? = HashMap()

    /**
     * After this runs the map is empty, so findPosition returns null until pages are bound again.
     */
    fun destroy() {
        if (cacheHolderMap != null) {
            for (videoDefaultBgViewHolder in cacheHolderMap!!.values) {
                videoDefaultBgViewHolder.holder?.destroyActivity()
            }
        }
        cacheHolderMap?.clear()
    }

    /**
     * Returns null when no bound holder is registered under that position.
     */
    fun findPosition(position: Int): VideoDetailAdapter.VideoDefaultBgViewHolder? {
        return cacheHolderMap?.get(position)
    }

    /**
     * viewType is ignored because every page uses the same layout.
     */
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerHolder<*> {
        val view: View = LayoutInflater.from(manager.context).inflate(R.layout.item_video_detail_bg, parent, false)
        return VideoDetailAdapter.VideoDefaultBgViewHolder(manager, view, width, height, cacheHolderMap)
    }

    class VideoDefaultBgViewHolder(manager: LiveManager, itemView: View, var width: Float, var height: Float, var cacheHolderMap: HashMap<Int, VideoDetailAdapter.VideoDefaultBgViewHolder>?) : RecyclerHolder<FeedInfoModel>(manager, itemView) {

        lateinit var layoutVideoDetailBg: ViewGroup
        var view: FrameLayout? = null
        var ivVideoBg: PPImageView? = null
        lateinit var layoutVideoPlayer: ViewGroup
        var holder: VideoDetailHolder? = null

        init {
            initView(itemView)
        }

        /**
         * Called from the init block, after the width, height and map constructor properties are
         * already assigned, so the sizing below can use them.
         */
        override fun initView(view: View) {
            this.view = view.findViewById(R.id.layoutVideoDetail)
            ivVideoBg = view.findViewById(R.id.ivVideoBg)
            this.layoutVideoDetailBg = view.findViewById(R.id.layoutVideoDetailBg)
            this.layoutVideoPlayer = view.findViewById(R.id.layoutVideoPlayer)
            // The background container is fixed to the full screen size, whatever the item's
            // aspect ratio.
            layoutVideoDetailBg.layoutParams = FrameLayout.LayoutParams(width.toInt(), height.toInt())

            holder = VideoDetailHolder(manager, view, layoutVideoDetailBg)
            var context = manager.context
            if (context is VideoDetailActivity) {
                // When the activity draws under the status bar, tvStatus is resized to the status
                // bar height and the root view is padded down by the same amount.
                if (context.useStatusBar()) {
                    var tvStatus = view.findViewById<View>(R.id.tvStatus)
                    if (tvStatus != null) {
                        var params: ViewGroup.LayoutParams? = tvStatus.layoutParams
                        if (params == null) {
                            params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(manager.context))
                        } else {
                            params.height = CommonUtils.getStatusBarHeight(manager.context)
                        }
                        tvStatus.layoutParams = params as ViewGroup.LayoutParams
                    }
                    this.view?.setPadding(0, CommonUtils.getStatusBarHeight(manager.context), 0, 0)
                }
            }
        }

        override fun setDatas(feedInfoModel: FeedInfoModel, position: Int) {
            if (holder != null) {
                var detailModel = FeedDetailModel()
                detailModel.setFeedInfo(feedInfoModel)
                holder?.setData(detailModel)
            }
            // A recycled holder may still be cached under its previous position; move it to the new one
            var overridePosition: Int = - 1
            // Keys are collected first and removed after the loop, so the map is not changed while
            // it is being iterated.
            cacheHolderMap?.keys?.forEach({
                if (it != position && cacheHolderMap?.get(it) == this) {
                    overridePosition = it
                }
            })

            // Example: a holder cached under 0 and now bound to 5 loses key 0 and is stored under
            // 5.
            if (overridePosition >= 0) {
                cacheHolderMap?.remove(overridePosition)
            }
            // Overwrites any other holder already stored under this position.
            cacheHolderMap?.put(position, this)

            // Without content, the holder stays registered but keeps its previous sizes and cover.
            var content = feedInfoModel.content ?: return
            val params = ivVideoBg!!.layoutParams as FrameLayout.LayoutParams
            var playerWidth: Int
            var playerHeight: Int
            // On a 1080x1920 screen, a 1920x1080 texture gives 1080x607 for both image and player.
            // A 720x1440 texture gives 2160, which is capped: the image becomes 1080x1920 and the
            // player 960x1920.
            if (!TextUtils.isEmpty(content.resourceDesp)) {
                var textureSize = IntArray(2)
                content.getResourceDespSize(textureSize)
                // A missing or non-positive dimension falls back to full screen.
                if (textureSize[0] > 0 && textureSize[1] > 0) {
                    playerWidth = width.toInt()
                    params.width = playerWidth
                    playerHeight = (width * textureSize[1] / textureSize[0]).toInt()
                    params.height = playerHeight
                    if (playerHeight > height) {
                        // Too tall: the background is capped at the full height, the player keeps the aspect ratio
                        params.height = height.toInt()
                        playerHeight = height.toInt()
                        playerWidth = (height * textureSize[0] / textureSize[1]).toInt()
                    } else if (playerHeight > height * 0.8) {
                        // Example: a 1000x1500 texture gives 1620, which is above 80% of 1920. The
                        // image is stretched to 1920 high, while the player stays 1080x1620.
                        params.height = height.toInt()
                    }
                } else {
                    playerWidth = width.toInt()
                    params.width = playerWidth
                    playerHeight = height.toInt()
                    params.height = playerHeight
                }
            } else {
                playerWidth = width.toInt()
                params.width = playerWidth
                playerHeight = height.toInt()
                params.height = playerHeight
            }
            ivVideoBg!!.layoutParams = params

            // The player container can end up smaller than the image, as in the capped case.
            layoutVideoPlayer?.let {
                it.layoutParams = it.layoutParams.let { it as FrameLayout.LayoutParams? }?.apply {
                    width = playerWidth
                    height = playerHeight
                }
            }
            ivVideoBg?.setImageURI(Uri.parse(ImageUrlHelper.getSizedUrl(content.coverUrl, "_600_600")))
        }
    }
}
