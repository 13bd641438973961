/*
 * Drives the star challenge dialog's view: the constructor picks a last-week or current-week
 * layout from taskType, and initViews wires the header, the star value popup, the contributor list
 * entry and pull-to-refresh. The other public methods are called with list results, network errors
 * and selection events. taskType and anchorUid are fixed at construction and sent with every list
 * request. The adapter is created from the first non-null response; after that it is only given
 * new data plus a fresh StarlightAdapterParamModel carrying week, anchor, week-switch flag and
 * selection positions.
 */
package com.ixdevex.uplive.live.starchallenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.base.BaseController
import com.ixdevex.uplive.base.helper.recyclerView.RecycleViewItemDecoration
import com.ixdevex.uplive.base.listeners.onBlockClick
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.starchallenge.adapter.StarlightChallengeListAdapter
import com.ixdevex.uplive.live.starchallenge.data.model.StarlightAdapterParamModel
import com.ixdevex.uplive.live.starchallenge.data.model.StarlightParamModel
import com.ixdevex.uplive.live.starchallenge.event.SelectItemEvent
import com.ixdevex.uplive.proto.activity.StarlightChallenge
import com.ixdevex.uplive.utils.PixelUtils
import com.ixdevex.uplive.utils.RtlUtils
import com.ixdevex.uplive.widget.PopupWindowUtils
import unnamed.EmptyViewHelper
import unnamed.LiveListCoordinator
import unnamed.Logger3
import unnamed.PageStackManager
import unnamed.StringFormatter

/**
 * paramModel may be null, so every value read from it falls back to 0, false or an empty name.
 */
class StarlightChallengeDC(manager: LiveListCoordinator, val inflater: LayoutInflater, val container: ViewGroup?, val paramModel: StarlightParamModel?) : BaseController(manager, inflater, container) {
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var adapter: StarlightChallengeListAdapter? = null
    private var errorView: EmptyViewHelper? = null
    private var taskType = 0//0本周，1上周
    private var anchorUid: Long = 0

    init {
        taskType = paramModel?.taskType?:0
        anchorUid = paramModel?.anchorUid?:0
        // Only taskType 1 selects the last-week layout, and initViews branches on the same value,
        // so the views it looks up always come from the layout chosen here.
        setView(if(taskType==1)R.layout.dialog_starlight_last_week_layout else R.layout.dialog_starlight_main_layout,  inflater, container)
    }


    override fun initViews() {
        // Any exception during setup skips the rest of it, including list and refresh wiring, and
        // is passed to Logger3.logException.
        try {
            if(taskType==1){
                // On the last-week layout the tip icon closes this page through the page stack
                // instead of opening the value popup.
                view.findViewById<ImageView>(R.id.imageStarTips)?.onBlockClick {
                    PageStackManager.getInstance().close(manager.fragment)
                }
            }else{
                // fromType is also forwarded to the contribution list dialog opened below.
                val fromType = paramModel?.fromType ?: 0

                if (fromType == 1) {
                    //背景透明,重置背景
                    view.findViewById<View>(R.id.starChallengeContainer).setBackgroundResource(0)
                }

                var userAvatar = view.findViewById<PPImageView>(R.id.PPImageView)
                paramModel?.anchorAvatarUrl?.let{
                    userAvatar.setAutoPlayUrl(it)
                }
                view.findViewById<TextView>(R.id.textName)?.let {
                    val name = paramModel?.anchorName ?: ""
                    it.text = name
                }
                // This is only the initial value; setStarlightChallengeResponse replaces it with
                // response.star once data arrives.
                val startValue = paramModel?.starValue ?: 0
                view.findViewById<TextView>(R.id.textValue)?.let {
                    val str = getString(R.string.star_value_expression)
                    val values = startValue.toString()
                    it.text = StringFormatter.format(str, values)
                }

                // The popup content is inflated once and reused on every tap, with its text
                // refreshed before each showing.
                val contentView =  View.inflate(context, R.layout.pop_star_value_drciption_layout, null)
                val mask=  view.findViewById<View>(R.id.rlPopMaskingLayout)
                val popupWindow = PopupWindowUtils.buildPopWithAni(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The mask is shown when the popup opens and hidden here, so it disappears however
                // the popup is dismissed.
                popupWindow?.setOnDismissListener {
                    mask?.visibility = View.GONE
                }

                view.findViewById<View>(R.id.layoutValue)?.onBlockClick {
                    contentView.findViewById<TextView>(R.id.tvStarValue)?.let { tv->
                        tv.text = StringFormatter.format(context?.getString(R.string.reset_star_value_every_week),"00:00:00")

                    }
                    // Measuring first gives the popup's real width, so it can be centred near the
                    // tip icon: a 300px popup at 2x density gets x offset -150 + 30 = -120px.
                    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    val width = contentView.measuredWidth
                    popupWindow.showAsDropDown(view.findViewById(R.id.imageStarTips), -width / 2+PixelUtils.dip2px(context, 15f), 0)
                    mask?.visibility = View.VISIBLE
                }


                if (RtlUtils.isRtl(manager.context)) {
                    // Mirrors the tip icon in right-to-left layouts.
                    view.findViewById<View>(R.id.imageStarTips)?.rotationY = 180f
                }

                val starList = view.findViewById<View>(R.id.layoutStartList)
                starList?.visibility = if (paramModel?.showStarList == true) View.VISIBLE else View.GONE

                starList?.onBlockClick {
                    // With no paramModel the tap does nothing, since the dialog needs its flags.
                    if(paramModel!=null){
                        var dialog =  StarContributionListDialogFragment.newInstance(paramModel.isOwnerAnchor, paramModel.showStarContribution,anchorUid,fromType)
                        PageStackManager.getInstance().open(dialog)

                    }
                }

            }

            recyclerView = view.findViewById(R.id.recyclerView)
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
            val contentView = view.findViewById<View>(R.id.contentLayout)
            // errorView wraps contentLayout and is bound to the RecyclerView; showContent,
            // showEmpty and showNetError below switch it.
            errorView = EmptyViewHelper(contentView, context).also { it.bindContentView(recyclerView) }

            swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(manager.context, R.color.colorPrimary))
            swipeRefreshLayout?.isEnabled = true
            // The cast depends on this controller being created by StarlightChallengeManager; the
            // reply reaches setStarlightChallengeResponse or showNetError, and both end the
            // spinner.
            swipeRefreshLayout?.setOnRefreshListener {
                (manager as StarlightChallengeManager).requestStarlightList(taskType,anchorUid)
            }

        } catch (e: Exception) {
            Logger3.logException(e)
        }

    }




    fun setRefresh(isRefresh: Boolean) {

        // The change is posted to the view's message queue, so it applies after pending layout
        // work even when called during setup.
        swipeRefreshLayout?.let { it.post { it.isRefreshing = isRefresh } }
    }

    fun onRefreshStarValueEvent() {
        // Skips the request while a refresh is already running, so repeated events cannot stack
        // requests.
        if (swipeRefreshLayout?.isRefreshing == false) {
            setRefresh(true)
            (manager as StarlightChallengeManager).requestStarlightList(taskType, anchorUid)
        }

    }

    /**
     * A null response shows the empty state; either way the spinner is stopped.
     */
    fun setStarlightChallengeResponse(response: StarlightChallenge.Response?) {
        if (response != null) {
            // The first response builds the adapter; later ones only swap data in.
            if (adapter == null) {
                recyclerView?.let {
                   initAdapter(it,response,taskType)
                }

            } else {
                val paramModel = StarlightAdapterParamModel()
                paramModel.taskType = taskType
                paramModel.anchorUid = anchorUid
                paramModel.showWeekSwitch = this.paramModel?.showWeekSwitch?:false
                adapter?.swapListViewItem(response, paramModel)
            }
            // The last-week layout may lack this view, in which case nothing is updated.
            view.findViewById<TextView>(R.id.textValue)?.let {
                val star = response.star
                val str = getString(R.string.star_value_expression)
                val values = star.toString()
                it.text = StringFormatter.format(str, values)
            }

            errorView?.showContent()
        } else {
            errorView?.showEmpty()
        }
        setRefresh(false)
    }

    fun showNetError() {
        errorView?.showNetError()
        setRefresh(false)
    }

    /**
     * Rebuilds the adapter state for a day tap or a star tap, keeping the last chosen day across
     * star taps.
     */
    fun onSelectItemEvent(event: SelectItemEvent, item: StarlightChallenge.Response) {
        val paramModel = StarlightAdapterParamModel()
        paramModel.taskType = taskType
        paramModel.anchorUid = anchorUid
        paramModel.showWeekSwitch = this.paramModel?.showWeekSwitch?:false
        if (event.type == StarlightChallengeListAdapter.ITEM_DAY) {
            // The selected day is kept as a view tag under key Int.MAX_VALUE so a later star tap
            // can reuse it; a day tap also clears the star selection to -1.
            recyclerView?.setTag(Int.MAX_VALUE, event.index)
            paramModel.selectDayPosition = event.index
            paramModel.selectStarPosition = -1
            adapter?.swapListViewItem(item, paramModel)

        } else {
            // Before any day is tapped the tag is absent and -1 is used.
            paramModel.selectDayPosition = (recyclerView?.getTag(Int.MAX_VALUE)?:-1) as Int
            paramModel.selectStarPosition = event.index
            adapter?.swapListViewItem(item, paramModel)

        }
    }


    /**
     * The null check makes this a no-op once an adapter exists, so the layout manager and divider
     * are added only once.
     */
    private fun initAdapter(view: RecyclerView, response: StarlightChallenge.Response,type:Int){
        if (adapter == null) {
            val paramModel = StarlightAdapterParamModel()
            paramModel.taskType = type
            paramModel.anchorUid = anchorUid
            paramModel.showWeekSwitch = this.paramModel?.showWeekSwitch?:false
            adapter = StarlightChallengeListAdapter.createAdapter(manager.context, response, paramModel)
            view.layoutManager = LinearLayoutManager(manager.context)
            val divider = RecycleViewItemDecoration()
            divider.setColorDrawable(ContextCompat.getColor(manager.context, R.color.transparent))
            divider.setDivideMode(0)
            // Transparent 24dp divider that acts only as spacing between items.
            divider.setStrokeWidth(PixelUtils.dip2px(manager.context, 24f))
            view.addItemDecoration(divider)
            view.adapter = adapter
        }
    }

}
