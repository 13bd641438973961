/*
 * Shows the balloon prize pool as a horizontal list whose rows are built by the inner
 * PrizeListAdapter. initViewsByBinding must run first: it creates the adapter and attaches it to
 * the binding's RecyclerView, and until then setPrizeList has nowhere to send data. Each row shows
 * the diamond count, and its text colour and background depend on whether the prize is special.
 * The gift image is reloaded only when its URL changes, and tapping a row opens
 * BalloonPrizeDetailDialog for that prize.
 */
package com.ixdevex.uplive.live.balloon

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.base.BaseHolder
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.balloon.model.BalloonPrizeModel
import com.ixdevex.uplive.live.databinding.BalloonPoppingPrizePoolBinding
import com.ixdevex.uplive.live.databinding.BalloonPrizePoolItemBinding
import unnamed.ItemClickListener
import unnamed.LiveManager
import com.ixdevex.uplive.utils.RtlUtils
import unnamed.SuppressLintCompat

/**
 * 作用：气球爆装奖池信息
 */

class BalloonPrizePoolHolder(manager: LiveManager) : BaseHolder(manager) {

    /**
     * Stays null until initViewsByBinding runs, so setPrizeList calls made before that are ignored
     * through the safe call.
     */
    private var mAdapter: PrizeListAdapter? = null

    override fun initViews(view: View) {
    }

    /**
     * Passing null clears the list, because getItemCount then reports 0 rows.
     */
    fun setPrizeList(list: List<BalloonPrizeModel>?) {
        mAdapter?.setPrizeList(list)
    }

    fun initViewsByBinding(binding: BalloonPoppingPrizePoolBinding) {
        mAdapter = PrizeListAdapter()
        val mLayoutManager =
            object : LinearLayoutManager(manager.context) {
                // Layout direction comes from RtlUtils rather than from the view, so in an RTL
                // locale the first prize starts at the right edge.
                override fun isLayoutRTL(): Boolean {
                    return RtlUtils.isRtl()
                }
            }
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvPrizeList.layoutManager = mLayoutManager
        binding.rvPrizeList.adapter = mAdapter
        // Resets the scroll offset so the first prize is in view after setup.
        binding.rvPrizeList.scrollToPosition(0);
    }

    inner class PrizeListAdapter : RecyclerView.Adapter<PrizeListAdapter.ViewHolder>() {

        private var prizeList: List<BalloonPrizeModel>? = null

        @SuppressLintCompat("NotifyDataSetChanged")
        fun setPrizeList(prizeList: List<BalloonPrizeModel>?) {
            this.prizeList = prizeList
            // Rebinds every row on each call, with no diffing between the old and new lists.
            this.notifyDataSetChanged();
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflate =
                BalloonPrizePoolItemBinding.inflate(LayoutInflater.from(manager.context), parent, false)
            return ViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            return prizeList?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The position is always below getItemCount, so indexing stays within the list set by
            // the last notify.
            prizeList?.let { holder.updateView(it[position]) }
        }

        inner class ViewHolder(var binding: BalloonPrizePoolItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun updateView(prizeModel: BalloonPrizeModel) {
                if (prizeModel.isSpecial) {
                    binding.tvDiamonds.setTextColor(Color.parseColor("#FFF4BA"))
                    binding.iconBg.setBackgroundResource(R.mipmap.balloon_special_prize_bg)
                } else {
                    binding.tvDiamonds.setTextColor(Color.parseColor("#C2D4FF"))
                    binding.iconBg.setBackgroundResource(R.mipmap.balloon_prize_icon_bg)
                }
                binding.tvDiamonds.text = prizeModel.diamonds.toString()
                // The tag remembers the URL last loaded into this recycled view. Rebinding a row
                // with the same gift skips the reload, while a null tag or a different URL starts
                // a new load.
                if (binding.ivGift.tag == null || binding.ivGift.tag != prizeModel.giftUrl) {
                    binding.ivGift.tag = prizeModel.giftUrl
                    binding.ivGift.setImageURI(prizeModel.giftUrl)
                }
                // The listener is replaced on every bind, so a tap always uses the prize currently
                // bound to this row, not one from an earlier recycle.
                binding.root.setOnClickListener(object : ItemClickListener() {
                    override fun onClicked(v: View?) {
                        super.onClicked(v)
                        showPrizeDetailPop(prizeModel)
                    }

                })
            }

            private fun showPrizeDetailPop(prizeModel: BalloonPrizeModel) {
                BalloonPrizeDetailDialog(manager).showDialog(prizeModel)
            }

        }
    }
}
