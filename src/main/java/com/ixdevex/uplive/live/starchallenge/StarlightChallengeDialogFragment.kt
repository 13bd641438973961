/*
 * Shows a bottom dialog that lists an anchor's star challenge tasks, either the current week or
 * last week depending on the task type passed in its arguments. onBindViewHolder fills the header
 * from the StarlightParamModel, wires pull-to-refresh and makes the first request. Each response
 * goes from StarlightDataEngine into the fragment-scoped StarlightChallengeViewModel, and its
 * LiveData observer builds or refreshes the adapter. EventBus events from the list open the rules
 * web page, open last week's dialog, refresh the star value, or change which day and star are
 * selected; each one only acts while this dialog is resumed.
 */
package com.ixdevex.uplive.live.starchallenge

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment
import com.ixdevex.uplive.base.helper.recyclerView.RecycleViewItemDecoration
import com.ixdevex.uplive.base.listeners.onBlockClick
import com.ixdevex.uplive.common.APIConfigs
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.model.WebViewParams
import com.ixdevex.uplive.live.starchallenge.adapter.StarlightChallengeListAdapter
import com.ixdevex.uplive.live.starchallenge.data.StarlightDataEngine
import com.ixdevex.uplive.live.starchallenge.data.event.RefreshStarValueEvent
import com.ixdevex.uplive.live.starchallenge.data.event.StarlightItemEvent
import com.ixdevex.uplive.live.starchallenge.data.model.StarlightAdapterParamModel
import com.ixdevex.uplive.live.starchallenge.data.model.StarlightParamModel
import com.ixdevex.uplive.live.starchallenge.event.OnShowWebDialogEvent
import com.ixdevex.uplive.live.starchallenge.event.SelectItemEvent
import com.ixdevex.uplive.proto.activity.StarlightChallenge
import com.ixdevex.uplive.utils.PixelUtils
import com.ixdevex.uplive.utils.RtlUtils
import com.ixdevex.uplive.webview.WebViewModel
import com.ixdevex.uplive.widget.PopupWindowUtils
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogLifecycleListener
import unnamed.DialogViewHolder
import unnamed.EmptyViewHelper
import unnamed.EventBusHelper
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import unnamed.Logger3
import unnamed.PageStackManager
import unnamed.StringFormatter
import unnamed.AppExecutors

/**
 * 星光挑战列表对话框.
 */
class StarlightChallengeDialogFragment : BaseDialogFragment(), DialogLifecycleListener {

    /**
     * Chooses both the layout and the request: getLayoutId uses the last-week layout only for 1,
     * and requestStarlightList asks for the current list only for 0.
     */
    private var taskType = 0
    private var anchorUid: Long = 0 // 主播uid.
    private var paramModel: StarlightParamModel? = null // 参数.
    private var fragmentProvider: ViewModelProvider? = null
    private var starlightChallengeViewModel: StarlightChallengeViewModel? = null
    /**
     * Dim overlay shown while the star value popup is open and hidden again by the popup's dismiss
     * listener.
     */
    var rlPopMaskingLayout: RelativeLayout? = null
    private var errorView: EmptyViewHelper? = null
    /**
     * Built lazily by the first non-null response and cleared in onDestroyView, so a new view gets
     * a fresh adapter for its new RecyclerView.
     */
    private var adapter: StarlightChallengeListAdapter? = null
    private var dataEngine: StarlightDataEngine? = null

    companion object {
        const val KEY_TASK_TYPE = "KEY_TASK_TYPE"
        const val KEY_UID = "KEY_UID"
        const val KEY_PARAM_MODEL = "KEY_PARAM_MODEL"

        /**
         * Stores every input in the arguments Bundle instead of in fields, so onCreate reads the
         * same values back whenever the fragment is created.
         */
        fun newInstance(taskType: Int, anchorUid: Long, paramModel: StarlightParamModel): StarlightChallengeDialogFragment {
            val fragment = StarlightChallengeDialogFragment()
            val args = Bundle().apply {
                putInt(KEY_TASK_TYPE, taskType)
                putLong(KEY_UID, anchorUid)
                putParcelable(KEY_PARAM_MODEL, paramModel)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        // Reads taskType, which onCreate has already copied out of the arguments.
        return if (taskType == 1) R.layout.dialog_starlight_last_week_layout else R.layout.dialog_starlight_main_layout
    }

    override fun setDialogStyle(): Boolean {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is missing, so the current week is the default when no
        // task type was stored.
        taskType = arguments?.getInt(KEY_TASK_TYPE) ?: 0
        paramModel = arguments?.getParcelable(KEY_PARAM_MODEL)
        // Yields -1 only when there is no arguments Bundle at all; a Bundle without the key gives
        // 0.
        anchorUid = arguments?.getLong(KEY_UID, 0L) ?: -1L
        // Paired with the unregister in onDestroy, so the onEvent subscribers stay registered for
        // the whole fragment lifetime, not just while the view exists.
        EventBusHelper.register(this)
    }

    override fun onBackPressed(): Boolean {
        // 关闭弹窗.
        PageStackManager.getInstance().dismiss(this)
        return true
    }

    override fun onBindViewHolder(vc: DialogViewHolder?, fragment: BaseDialogFragment?) {
        try {
            rlPopMaskingLayout = vc?.findView<View>(R.id.rlPopMaskingLayout) as RelativeLayout?
            dataEngine = context?.let { StarlightDataEngine(it) }
            // Fetched before the observer and the first request below, which both depend on it.
            starlightChallengeViewModel = getFragmentScopeViewModel(StarlightChallengeViewModel::class.java)
            // 上周的星光挑战.
            // 当前正在进行的星光挑战.
            if (taskType == 1) {
                vc?.findView<ImageView>(R.id.imageStarTips)?.let {
                    // In the last-week layout the tips icon has no popup and simply closes this
                    // dialog.
                    onBlockClick(it) {
                        // 关闭弹窗.
                        PageStackManager.getInstance().dismiss(this)
                    }
                }
            } else {
                val avatarView = vc?.findView<View>(R.id.PPImageView) as PPImageView?
                paramModel?.anchorAvatarUrl?.let {
                    avatarView?.setAutoPlayUrl(it)
                }
                val nameView = vc?.findView<TextView?>(R.id.textName)
                val name = paramModel?.anchorName ?: ""
                nameView?.text = name
                // A missing star value shows as 0 until the first response replaces this text with
                // response.star.
                val starValue = paramModel?.starValue ?: 0L
                val textView = vc?.findView<TextView?>(R.id.textValue)
                textView?.text = getString(R.string.star_value_expression, starValue.toString())

                val popView = View.inflate(context, R.layout.pop_star_value_drciption_layout, null)
                val popupWindowBelow = PopupWindowUtils.buildPopWithAni(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                popupWindowBelow?.setOnDismissListener { rlPopMaskingLayout?.visibility = View.GONE }
                vc?.findView<View>(R.id.layoutValue)?.let {
                    onBlockClick(it) {
                        // 处理重置周期.
                        val tvStarValue = popView.findViewById<TextView>(R.id.tvStarValue)
                        if (tvStarValue != null) {
                            val timeCount = context?.getString(R.string.reset_star_value_every_week)
                            // The reset-period text is filled with a fixed "00:00:00" each time
                            // the popup opens.
                            tvStarValue.text = StringFormatter.format(timeCount, "00:00:00")
                        }

                        // Measuring with 0,0 (unspecified specs) gives the popup's natural width
                        // before it is shown. For example, a 200px wide popup with 15dp equal to
                        // 30px gives an x offset of -100 + 30 = -70, which centres it roughly
                        // under the tips icon.
                        popView.measure(0, 0)
                        val popViewWidth = popView.measuredWidth
                        popupWindowBelow?.showAsDropDown(vc?.findView<View?>(R.id.imageStarTips), -popViewWidth / 2 + PixelUtils.dip2px(context, 15f), 0)
                        rlPopMaskingLayout?.visibility = View.VISIBLE
                    }
                }
                // 从右到左布局时，水平翻转提示图标.
                if (activity != null && activity?.isFinishing == false && RtlUtils.isRtl(activity)) {
                    // Mirrors the tips icon horizontally in right-to-left layouts; the isFinishing
                    // check avoids touching an activity that is closing.
                    vc?.findView<View?>(R.id.imageStarTips)?.rotationY = 180F
                }
                val layoutStartList = vc?.findView<View?>(R.id.layoutStartList)
                // A null or false showStarList both keep the star list entry hidden.
                var isShowStarListEntry = false
                paramModel?.showStarList?.let {
                    if (it) {
                        isShowStarListEntry = true
                    }
                }
                layoutStartList?.visibility = if (isShowStarListEntry) View.VISIBLE else View.GONE
                layoutStartList?.let {
                    // 事件处理.
                    onBlockClick(it) {
                        paramModel?.let {
                            // Opens the contribution list on top of this dialog for the same
                            // anchor, passing the flags from the param model.
                            PageStackManager.getInstance().show(StarContributionListDialogFragment.newInstance(it.isOwnerAnchor, it.showStarContribution, anchorUid, 0))
                        }
                    }
                }
            }
            // 下拉刷新.
            val swipeRefreshLayout = vc?.findView<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)
            // 数据列表.
            val recyclerView = vc?.findView<RecyclerView>(R.id.recyclerView)
            // 没数据时占位文案.
            val contentLayout = vc?.findView<View?>(R.id.contentLayout)
            // Switches the content area between the list, an empty state and an error state;
            // bindTargetView ties it to the RecyclerView it hides or shows.
            errorView = EmptyViewHelper(contentLayout, context)
            errorView?.bindTargetView(recyclerView)
            context?.let {
                val color = ContextCompat.getColor(it, R.color.colorPrimary)
                swipeRefreshLayout?.setColorSchemeColors(color)
            }
            swipeRefreshLayout?.isEnabled = true
            // 下拉刷新事件.
            swipeRefreshLayout?.setOnRefreshListener {
                // A manual pull re-runs the same request as the first load, for the same task type
                // and anchor.
                requestStarlightList(taskType, anchorUid)
            }
            // The observer is tied to this fragment's view lifecycle. A non-null response either builds
            // the adapter once or swaps in the new data, then rewrites the star value from
            // response.star. A null response shows the empty state. The refresh spinner is stopped
            // in both cases.
            starlightChallengeViewModel?.getStarlightChallenge()?.observe(viewLifecycleOwner, Observer {
                it?.let { response ->
                    if (adapter == null) {
                        recyclerView?.let {
                            initAdapter(it, response, taskType)
                        }
                    } else {
                        // Rebuilt for each swap without any day or star selection, so a refreshed
                        // list shows no previous selection.
                        val paramModel = StarlightAdapterParamModel().apply {
                            this.taskType = this@StarlightChallengeDialogFragment.taskType
                            this.anchorUid = this@StarlightChallengeDialogFragment.anchorUid
                            this.showWeekSwitch = this@StarlightChallengeDialogFragment.paramModel?.showWeekSwitch ?: false
                        }
                        adapter?.swapListViewItem(response, paramModel)
                    }
                    val textView = vc?.findView<TextView>(R.id.textValue)
                    textView?.text = getString(R.string.star_value_expression, response.star.toString())
                    // 重置显示内容.
                    errorView?.showContent()
                } ?: errorView?.showEmpty()
                setRefresh(false)
            })
            // 第一次打开该界面,请求星光挑战列表.
            requestStarlightList(taskType, anchorUid)
        } catch (e: Exception) {
            // Any exception while binding is only logged, so the dialog can stay open with the
            // views that were bound before the failure.
            Logger3.error(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        // Clearing the adapter here means the next observer call after the view is recreated runs
        // initAdapter again.
        adapter = null
        super.onDestroyView()
    }

    private fun initAdapter(recyclerView: RecyclerView, response: StarlightChallenge.Response, taskType: Int) {
        // Guards against adding a second item decoration and adapter if this is called again.
        if (adapter == null) {
            val paramModel = StarlightAdapterParamModel().apply {
                this.taskType = taskType
                this.anchorUid = this@StarlightChallengeDialogFragment.anchorUid
                this.showWeekSwitch = this@StarlightChallengeDialogFragment.paramModel?.showWeekSwitch ?: false
            }
            adapter = StarlightChallengeListAdapter.createAdapter(context, response, paramModel)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val recycleViewItemDecoration = RecycleViewItemDecoration()
            context?.let {
                val color = ContextCompat.getColor(it, R.color.transparent)
                recycleViewItemDecoration.setColorDrawable(color)
            }
            // A transparent 24dp divider only spaces out the rows.
            recycleViewItemDecoration.setDivideMode(0)
            // 设置间距宽度.
            recycleViewItemDecoration.setStrokeWidth(PixelUtils.dip2px(context, 24F))
            recyclerView.addItemDecoration(recycleViewItemDecoration)
            recyclerView.adapter = adapter
        }
    }

    /**
     * 请求星光挑战列表.
     */
    private fun requestStarlightList(taskType: Int, anchorUid: Long) {
        // Only 0 queries the current list; every other task type queries the history. A successful
        // call, even one returning null, goes through the view model so the observer decides
        // between list and empty state. The failure callback switches to the main thread before it
        // touches the views.
        if (taskType == 0) {
            dataEngine?.getQueryStarlightList(anchorUid, {
                if (it != null) {
                    starlightChallengeViewModel?.setStarlightChallenge(it)
                } else {
                    starlightChallengeViewModel?.setStarlightChallenge(null)
                }
            }, {
                AppExecutors.getInstance().runOnMainThread {
                    errorView?.showError()
                    setRefresh(false)
                }
            })
        } else {
            dataEngine?.getQueryStarlightHistoryList(anchorUid, {
                if (it != null) {
                    starlightChallengeViewModel?.setStarlightChallenge(it)
                } else {
                    starlightChallengeViewModel?.setStarlightChallenge(null)
                }
            }, {
                AppExecutors.getInstance().runOnMainThread {
                    errorView?.showError()
                    setRefresh(false)
                }
            })
        }
    }

    /**
     * Creates the provider once and reuses it, so repeated calls return the same ViewModel
     * instance for this fragment. NewInstanceFactory needs the ViewModel class to have a
     * no-argument constructor.
     */
    fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): T? {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        }
        return fragmentProvider?.get(modelClass)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StarlightItemEvent?) {
        // The isResumed check means only the dialog in front reacts, even though several instances
        // may be registered at the same time.
        if (event != null && isResumed) {
            // Index 0 posts a request to show the challenge rules web page as a dialog. Any other
            // index opens a new instance of this dialog with task type 1 for the same anchor and
            // param model.
            if (event.index == 0) {
                val model = WebViewModel()
                model.setTitle(getString(R.string.starlight_challenge_rules))
                model.setUrl(APIConfigs.getH5StarChallengeUrl())
                val params = WebViewParams(model)
                params.url = APIConfigs.getH5StarChallengeUrl()
                params.isDialog = true
                // 展示星光挑战规则弹窗.
                EventBusHelper.post(OnShowWebDialogEvent(params))
            } else {
                // 获取上周星光挑战列表.
                val fragment = paramModel?.let { newInstance(1, anchorUid, it) }
                PageStackManager.getInstance().show(fragment)
            }
        }
    }

    /**
     * 设置下拉刷新的显示状态.
     */
    fun setRefresh(refresh: Boolean) {
        // Does nothing once the view is gone. Posting to the layout delays the change until the
        // layout's message queue runs it.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let { layout ->
            layout.post {
                layout.isRefreshing = refresh
            }
        }
    }

    /**
     * 刷新星光值的事件处理.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshStarValueEvent?) {
        if (event != null && isResumed) {
            // Only starts a refresh when none is running, so repeated events do not stack
            // requests. The spinner is turned on before the request, and the observer or the error
            // callback turns it off.
            if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing == false) {
                setRefresh(true)
                requestStarlightList(taskType, anchorUid)
            }
        }
    }

    /**
     * 处理列表选中项的事件.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectItemEvent?) {
        if (event != null && isResumed) {
            // Selection changes reuse the last response kept in the view model and make no network
            // request.
            val response: StarlightChallenge.Response? = starlightChallengeViewModel?.getStarlightChallenge()?.value
            response?.let {
                val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
                val paramModel = StarlightAdapterParamModel().apply {
                    this.taskType = this@StarlightChallengeDialogFragment.taskType
                    this.anchorUid = this@StarlightChallengeDialogFragment.anchorUid
                    this.showWeekSwitch = this@StarlightChallengeDialogFragment.paramModel?.showWeekSwitch ?: false
                }
                if (event.type == StarlightChallengeListAdapter.ITEM_DAY) {
                    // The selected day index is kept as a tag on the RecyclerView under key
                    // Int.MAX_VALUE, and choosing a day resets the star selection to -1. For
                    // example, picking day 3 stores 3, and a later star pick at 2 redraws with day
                    // 3 and star 2.
                    recyclerView?.setTag(Int.MAX_VALUE, event.index)
                    paramModel.selectDayPosition = event.index
                    paramModel.selectStarPosition = -1
                    adapter?.swapListViewItem(it, paramModel)
                } else {
                    // Falls back to -1 when no day has been picked yet.
                    val dayIndex = recyclerView?.getTag(Int.MAX_VALUE) ?: -1
                    paramModel.selectDayPosition = dayIndex as Int
                    paramModel.selectStarPosition = event.index
                    adapter?.swapListViewItem(it, paramModel)
                }
            }
        }
    }
}
