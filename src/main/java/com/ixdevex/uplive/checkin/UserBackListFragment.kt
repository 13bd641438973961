/*
 * Shows a list of user-back reward items in a RecyclerView, with a type argument selecting which
 * list is loaded and which statistics events are logged. onCreate reads the type and creates a
 * fragment-scoped UserBackListViewModel, and onCreateView inflates the binding. onActivityCreated
 * then attaches the empty/error view, creates the UserBackEngine and observes the view model's
 * LiveData. Data flows from the engine into the view model and then to the observer, which builds
 * or refreshes the adapter and pushes the activity date range to the host activity. Reward clicks
 * go back through the engine, and a successful claim reloads the whole list.
 */
package com.ixdevex.uplive.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseUpFragment
import com.ixdevex.uplive.base.helper.recyclerView.RecycleViewItemDecoration
import com.ixdevex.uplive.base.viewpager.lazy.LazyLoadCallback
import com.ixdevex.uplive.checkin.adapter.UserBackListAdapter
import com.ixdevex.uplive.checkin.data.UserBackEngine
import com.ixdevex.uplive.checkin.data.viewmodel.UserBackListViewModel
import com.ixdevex.uplive.databinding.FragmentSigninListBinding
import com.ixdevex.uplive.proto.ResultResponse
import com.ixdevex.uplive.proto.activity.UserBackActivityAwardList
import com.ixdevex.uplive.statistics.ClientStatisticsModel
import com.ixdevex.uplive.statistics.ClientStatisticsReporter
import com.ixdevex.uplive.utils.PixelUtils
import unnamed.ActivityLauncher
import unnamed.AppExecutors
import unnamed.EmptyViewHelper
import unnamed.TimeFormatter
import unnamed.ToastUtils

class UserBackListFragment : BaseUpFragment(), LazyLoadCallback {
    companion object {
        /**
         * Stores the type under "UserBackType", the same key onCreate reads back.
         */
        fun newInstance(userBackType: Int): Fragment {
            return UserBackListFragment().apply {
                val bundle = Bundle()
                bundle.putInt("UserBackType", userBackType)
                arguments = bundle
            }
        }
    }

    /**
     * Stays TASK_TYPE[1] when no arguments are given; the gift/discount statistics branches
     * compare against this value.
     */
    private var type = SignInMainActivity.TASK_TYPE[1]
    private var binding: FragmentSigninListBinding? = null
    private var errorView: EmptyViewHelper? = null
    private var dataEngine: UserBackEngine? = null
    /**
     * Readable from outside but written only by setActivityTime, in the form "start - end".
     */
    var activityTime: String? = null
        private set

    private var fragmentProvider: ViewModelProvider? = null

    private var userBackListViewModel: UserBackListViewModel? = null

    /**
     * Builds one ViewModelProvider on first call and reuses it, so repeated requests for the same
     * class return the same instance; NewInstanceFactory requires the view model to have a
     * no-argument constructor.
     */
    fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): ViewModel? {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        }
        return fragmentProvider?.run { get(modelClass) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Relies on onCreateView having already set binding; with a null binding, attach receives
        // null.
        errorView = EmptyViewHelper(view, context)
        errorView?.attach(binding?.recyclerView)

        // If context is null the engine stays null, and every later request or claim is skipped
        // through the safe calls.
        dataEngine = context?.let { UserBackEngine(it) }

        // A null response or an empty awardConfigList shows the empty state; a list of three
        // configs shows content instead.
        userBackListViewModel?.mutableLiveData?.observe(
            viewLifecycleOwner
        ) { response ->
            if (response != null && (response.awardConfigList?.size ?: 0) > 0) {
                // Only the first non-empty response finds no adapter, so the item decoration is
                // added once; later responses only swap data.
                var adapter = binding?.recyclerView?.adapter as UserBackListAdapter?
                if (adapter == null) {
                    initAdapter(adapter, response)
                } else {
                    adapter.swapListViewItem(response)
                }
                setActivityTime(response)
                errorView?.showContent()
            } else {
                errorView?.showEmpty()
            }
        }
        // onLoad is passed to isNotLazyLoad rather than called directly.
        isNotLazyLoad { onLoad() }
    }

    override fun onLoad() {
        if (type == SignInMainActivity.TASK_TYPE[1]) {
            ClientStatisticsReporter.saveStatistics(
                ClientStatisticsModel()
                    .buildEventId("old_user_callback_into_gift_page")
            )
        } else {
            ClientStatisticsReporter.saveStatistics(
                ClientStatisticsModel()
                    .buildEventId("old_user_callback_into_discount_page")
            )
        }
        // Runs after the page-entry statistic has been saved.
        requestUserBackList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            type = getInt("UserBackType")
        }
        // Created here so it already exists when onActivityCreated registers its observer.
        userBackListViewModel = getFragmentScopeViewModel(UserBackListViewModel::class.java) as UserBackListViewModel?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSigninListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun initAdapter(
        adapter: UserBackListAdapter?,
        signInActivityList: UserBackActivityAwardList.Response
    ) {
        if (adapter == null) {
            binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            // Each item click passes its rewardId, an action type and an optional runnable that
            // the item supplies for resetting itself.
            val ada = UserBackListAdapter.createAdapter(
                context,
                type,
                signInActivityList
            ) { rewardId: Int, actionType: Int, runnable: Runnable? ->
                // Action type 2 opens the reward task page instead of claiming the reward here
                if (actionType == 2) {
                    val bundle = Bundle()
                    bundle.putInt(
                        "activity_bean_reward_path",
                        5
                    )
                    // Runs the item's runnable right after launching, because no claim result
                    // comes back here.
                    ActivityLauncher.start(
                        context,
                        "activity_user_back_reward_task",
                        28,
                        bundle
                    )
                    runnable?.run()
                } else {
                    // On success the list is reloaded and the runnable is not run. On "already
                    // received" or any other code, the runnable runs after a toast.
                    dataEngine?.receiveRewardByUserBack(
                        rewardId,
                        type,
                        { code: ResultResponse.Code? ->
                            if (ResultResponse.Code.SC_SUCCESS == code) {
                                // Result 1 marks a successful claim; every other path records 0.
                                saveReporterStatistics(rewardId, 1)
                                context?.run {
                                    ToastUtils.makeText(this, R.string.get_reward_success, Toast.LENGTH_SHORT).show()
                                }
                                requestUserBackList()
                            } else if (ResultResponse.Code.SC_ACTIVITY_USER_BACK_REWARD_HIS_RECEIVE == code) {
                                saveReporterStatistics(rewardId, 0)
                                context?.run {
                                    ToastUtils.makeText(
                                        this,
                                        R.string.uplive_repeat_participation_error_780,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                runnable?.run()
                            } else {
                                saveReporterStatistics(rewardId, 0)
                                context?.run {
                                    ToastUtils.makeText(this, R.string.get_reward_failure, Toast.LENGTH_SHORT)
                                        .show()
                                }
                                runnable?.run()
                            }
                        }) { error: Any? ->
                        AppExecutors.getInstance().runOnMainThread(Runnable {
                            // Posted to the main thread so the toast and the runnable run there,
                            // whichever thread delivers the error.
                            saveReporterStatistics(rewardId, 0)
                            context?.run {
                                ToastUtils.makeText(this, R.string.get_reward_failure, Toast.LENGTH_SHORT)
                                    .show()
                            }
                            runnable?.run()
                        })
                    }
                }
            }
            // Produces a transparent 16dp gap between items rather than a visible divider.
            var decoration = RecycleViewItemDecoration()
            context?.run {
                decoration.setColorDrawable(
                    ContextCompat.getColor(
                        this,
                        R.color.transparent
                    )
                )
            }
            decoration.divideMode = 0
            decoration.strokeWidth = PixelUtils.dip2px(context, 16f)
            binding?.recyclerView?.addItemDecoration(decoration)
            binding?.recyclerView?.adapter = ada
        }
    }

    /**
     * A null response is forwarded as null so the observer shows the empty state. A request error
     * shows the error view on the main thread and leaves the LiveData unchanged.
     */
    private fun requestUserBackList() {
        dataEngine?.getUserBackList(
            type, { list: UserBackActivityAwardList.Response? ->
                if (list != null) {
                    userBackListViewModel?.setMutableLiveData(list)
                } else userBackListViewModel?.setMutableLiveData(null)
            }) { error: Any? ->
            AppExecutors.getInstance().runOnMainThread(Runnable { errorView?.showError() })
        }
    }

    /**
     * Chooses the gift or discount event by type, with rewardId as key1 and result as key2.
     */
    private fun saveReporterStatistics(rewardId: Int, result: Int) {
        if (type == SignInMainActivity.TASK_TYPE[1]) {
            ClientStatisticsReporter.saveStatistics(
                ClientStatisticsModel()
                    .buildEventId("old_user_callback_gift_item_received")
                    .buildKey1(rewardId)
                    .buildKey2(result)
            )
        } else {
            ClientStatisticsReporter.saveStatistics(
                ClientStatisticsModel()
                    .buildEventId("old_user_callback_discount_item_received")
                    .buildKey1(rewardId)
                    .buildKey2(result)
            )
        }
    }

    private fun setActivityTime(signInActivityList: UserBackActivityAwardList.Response) {
        // startTime and endTime are treated as seconds and multiplied by 1000 into milliseconds
        // before formatting.
        val startDay = TimeFormatter.getFormatDayTime(
            signInActivityList.startTime * 1000L,
            "MM.dd"
        )
        val endDay = TimeFormatter.getFormatDayTime(
            signInActivityList.endTime * 1000L,
            "MM.dd"
        )
        activityTime = "$startDay - $endDay"
        // Only a SignInMainActivity host is told to refresh its top view, so that it can read the
        // new activityTime.
        if (activity is SignInMainActivity) {
            (activity as SignInMainActivity).updateTopView()
        }
    }
}
