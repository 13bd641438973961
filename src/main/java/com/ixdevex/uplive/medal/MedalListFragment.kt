/*
 * Shows the medals of one medal type as a two-column grid that opens a detail screen when an item
 * is tapped. onCreate reads the type from the arguments and gets a view model scoped to this
 * fragment. onCreateView inflates the binding. onActivityCreated then builds the empty/error view
 * helper and the data engine, observes the view model's list, and starts the request. The network
 * response is posted into the view model, and the observer builds or refreshes the adapter.
 * Failures skip the view model and show the error view on the main thread.
 */
package com.ixdevex.uplive.medal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseUpFragment
import com.ixdevex.uplive.base.adapter.ListViewItem
import com.ixdevex.uplive.base.helper.recyclerView.RecycleViewItemDecoration
import com.ixdevex.uplive.base.viewpager.lazy.LazyLoadCallback
import com.ixdevex.uplive.databinding.FragmentMedalListBinding
import com.ixdevex.uplive.medal.adapter.MedalListAdapter
import com.ixdevex.uplive.medal.data.MedalDataEngine
import com.ixdevex.uplive.net.ApiCallbacks
import com.ixdevex.uplive.proto.activity.ActivityMedalInfoOuterClass.ActivityMedalInfo
import com.ixdevex.uplive.proto.activity.MedalApiWall
import com.ixdevex.uplive.utils.PixelUtils
import unnamed.AppExecutors
import unnamed.EmptyViewHelper

class MedalListFragment : BaseUpFragment(), LazyLoadCallback {

    private var binding: FragmentMedalListBinding? = null

    private var medalListViewModel: MedalListViewModel? = null

    private var errorView: EmptyViewHelper? = null

    private var dataEngine: MedalDataEngine? = null

    /**
     * Holds the first (achievement) type until onCreate overwrites it from the arguments.
     */
    private var medalType: Int? = MedalMainActivity.MEDAL_TYPE[0]

    /**
     * Created on first use by getFragmentScopeViewModel and reused after that, so every call
     * returns the same view model instance.
     */
    private var fragmentProvider: ViewModelProvider? = null

    companion object {
        /**
         * The type is stored under "medalType", which is the key onCreate reads back.
         */
        fun newInstance(type: Int): Fragment {
            val fragment = MedalListFragment()
            val bundle = Bundle()
            bundle.putInt("medalType", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 初始化ListView的Adapter
     */
    private fun initAdapter(
        adapter: MedalListAdapter?,
        medalType: Int,
        datas: List<ActivityMedalInfo>?
    ) {
        // Setup only runs while no adapter exists. After that, new lists reach the grid through
        // swapListViewItem in the observer.
        if (adapter == null) {
            binding?.recyclerView?.layoutManager = GridLayoutManager(context, 2)
            val medalListAdapter = MedalListAdapter.createAdapter(context, datas, medalType)
            medalListAdapter?.setOnItemClickListener { _, position ->
                val listViewItem: ListViewItem? = medalListAdapter.getItem(position)
                // Items that do not wrap an ActivityMedalInfo are ignored, so a tap on them does
                // nothing.
                if (listViewItem != null && (listViewItem.getItem() is ActivityMedalInfo)) {
                    val medalInfo: ActivityMedalInfo =
                        listViewItem.getItem() as? ActivityMedalInfo ?: return@setOnItemClickListener
                    // Type 1 (index 0) opens the achievement detail with the medal id and task
                    // type. Any other type opens the activity detail with only the id.
                    if (medalType == MedalMainActivity.MEDAL_TYPE.get(0)) {
                        // 归于成就类型，跳转到成就勋章详情页面
                        context?.let {
                            MedalAchievementDetailsActivity.startActivity(
                                it,
                                medalInfo.medalId,
                                medalInfo.taskType.toInt(),
                            )
                        }
                    } else {
                        // 归于活动类型，跳转到活动勋章详情页面
                        context?.let {
                            MedalActivitesDetailsActivity.startActivity(
                                it,
                                medalInfo.medalId
                            )
                        }
                    }
                }
            }
            // The divider colour is transparent and 8dp wide, so the decoration adds spacing
            // between cells without drawing a visible line.
            val decoration = RecycleViewItemDecoration()
            context?.let {
                decoration.setColorDrawable(
                    ContextCompat.getColor(
                        it,
                        R.color.transparent
                    )
                )
            }
            decoration.setDivideMode(3)
            decoration.setStrokeWidth(PixelUtils.dip2px(context, 8F))
            binding?.recyclerView?.addItemDecoration(decoration)
            binding?.recyclerView?.adapter = medalListAdapter
        }
    }

    /**
     * 请求RecycleView的Item数据
     * @param medalType 当前所属类型
     */
    private fun requestMedalList(medalType: Int) {
        // The spinner shown here is hidden by the observer after a response, or by the error
        // callback.
        loading(true)
        dataEngine?.getMedalApiWall(medalType, object :
            ApiCallbacks.ResponseListener<MedalApiWall.Response?> {
            override fun onResponse(response: MedalApiWall.Response?) {
                // A null response posts null, which the observer treats the same as an empty list
                // and shows the empty state for.
                if (response != null) {
                    medalListViewModel?.setMedalInfoList(response.medalInfosList)
                } else {
                    medalListViewModel?.setMedalInfoList(null)
                }
            }
        }, { errorMessage ->
            AppExecutors.getInstance().executeOnMainThread(Runnable {
                errorView?.showError()
                loading(false)
            })
        })
    }

    /**
     * 获取同ViewModel的数据实例
     */
    fun <T : ViewModel> getFragmentScopeViewModel(clazz: Class<T>): T? {
        // NewInstanceFactory builds the class through its no-argument constructor. Scoping to this
        // fragment gives each tab its own view model.
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        }
        return fragmentProvider?.get(clazz)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This needs the fragment's view, so it must run after onCreateView has created the
        // binding.
        errorView = EmptyViewHelper(view, context)
        errorView?.attachContentView(binding?.recyclerView)
        dataEngine = context?.let { MedalDataEngine(it) }
        //勋章列表数据监听
        medalListViewModel?.medalInfoList?.observe(this@MedalListFragment.viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                // The first non-empty list finds no adapter and builds one. Later lists reuse the
                // existing adapter and swap in the new items.
                var adapter = binding?.recyclerView?.adapter as MedalListAdapter?
                if (adapter == null && medalType != null) {
                    initAdapter(adapter, medalType!!, it)
                } else {
                    if (medalType != null)
                        adapter?.swapListViewItem(it, medalType!!)
                }
                errorView?.showContent()
            } else {
                errorView?.showEmpty()
            }
            loading(false)
        }
        // The request is issued here inside isNotLazyLoad. onLoad is the other path that issues
        // the same request.
        isNotLazyLoad {
            if (medalType != null) {
                requestMedalList(medalType!!)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing, so a bundle without "medalType"
            // sets the type to 0 rather than the default.
            medalType = it.getInt("medalType")
        } ?: kotlin.run {
            medalType = MedalMainActivity.MEDAL_TYPE.get(0)
        }
        // The view model is fetched here so that it exists before onActivityCreated attaches the
        // observer.
        medalListViewModel = getFragmentScopeViewModel(MedalListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //初始化VIewBinding
        binding = FragmentMedalListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * 加载显示
     * @param isShow: 是否显示，true代表显示，false代表隐藏
     */
    fun loading(isShow: Boolean) {
        binding?.progressBar?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onLoad() {
        if (medalType != null)
            requestMedalList(medalType!!)
    }


}
