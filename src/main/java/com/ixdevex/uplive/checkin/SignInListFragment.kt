/*
 * Shows the check-in list screen and handles the check-in action. When the fragment loads, onLoad
 * asks the data engine for check-in info, which goes into a fragment-scoped ViewModel; an observer
 * then builds or refreshes the list adapter, updates the continuous-day count and restores the
 * home-checkbox state. Tapping check-in in the adapter calls doSignIn, saves a server-adjusted
 * check-in time, reacts to the result code and requests the list again. The ViewModel is created
 * in onCreate and the data engine in onActivityCreated, so both exist before onLoad runs.
 */
package com.ixdevex.uplive.checkin

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseUpFragment
import com.ixdevex.uplive.base.helper.recyclerView.RecycleViewItemDecoration
import com.ixdevex.uplive.base.viewpager.lazy.LazyLoadCallback
import com.ixdevex.uplive.checkin.adapter.SignInListAdapter
import com.ixdevex.uplive.checkin.data.SignInDataEngine
import com.ixdevex.uplive.checkin.data.event.CheckinSuccessEvent
import com.ixdevex.uplive.checkin.data.viewmodel.SignInListViewModel
import com.ixdevex.uplive.checkin.model.CheckinInfoResponse
import com.ixdevex.uplive.checkin.model.CheckinResultModel
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.databinding.FragmentSigninListBinding
import com.ixdevex.uplive.settings.ui.BindMobileActivity
import com.ixdevex.uplive.statistics.ClientStatisticsModel
import com.ixdevex.uplive.statistics.ClientStatisticsReporter
import com.ixdevex.uplive.utils.PixelUtils
import unnamed.AppExecutors
import unnamed.DialogHelper
import unnamed.EmptyViewHelper
import unnamed.EventBusHelper
import unnamed.EventTracker
import unnamed.Logger3
import unnamed.Navigator
import unnamed.ToastUtils

class SignInListFragment : BaseUpFragment(), LazyLoadCallback {
    /**
     * Assigned in onCreateView, so it stays null until the view is inflated; later code reaches it
     * only through safe calls.
     */
    private var binding: FragmentSigninListBinding? = null
    /**
     * Created in onCreate, which runs before onActivityCreated attaches the observer to its
     * LiveData.
     */
    private var signInListViewModel: SignInListViewModel? = null
    private var errorView: EmptyViewHelper? = null
    /**
     * Built only when a context is present; if it is null, both list requests and check-in calls
     * do nothing.
     */
    private var dataEngine: SignInDataEngine? = null
    private var fragmentProvider: ViewModelProvider? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSigninListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        errorView = EmptyViewHelper(view, context)
        errorView!!.bindContentView(binding?.recyclerView)
        dataEngine = context?.let { SignInDataEngine(it) }
        // The list appears only for non-null info with at least one config entry. A null
        // configList counts as size 0, so it shows the empty view, as does a null response.
        signInListViewModel?.mutableLiveData?.observe(viewLifecycleOwner, Observer { info: CheckinInfoResponse? ->
            if (info != null && (info.configList?.size ?: 0) > 0) {
                // The adapter is null only on the first delivery; later deliveries swap new data
                // into the existing adapter instead of building a new one.
                val adapter = binding?.recyclerView?.adapter as SignInListAdapter?

                if (adapter == null) {
                    initAdapter(adapter, info)
                } else {
                    adapter.swapListViewItem(info)
                }
                setContinuousCheckInDays(info)
                errorView?.showContent()
                binding?.homeCheckBox?.visibility = View.VISIBLE
                binding?.homeCheckBox?.isChecked = AppSettings.isHomeCheckinShow()
                // On the first delivery no listener exists yet, so restoring the saved checked
                // state does not write it back through updateHomeCheck.
                binding?.homeCheckBox?.setOnCheckedChangeListener(OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> context?.let { updateHomeCheck(it, isChecked) } })
            } else {
                errorView?.showEmpty()
            }
        })

        // Passes onLoad to the base class's isNotLazyLoad, so the first request is tied to that
        // lazy-load decision.
        isNotLazyLoad(::onLoad)
    }

    private fun initAdapter(adapter: SignInListAdapter?, info: CheckinInfoResponse) {
        if (adapter == null) {
            binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            // The trailing lambda is the check-in click handler: it records two statistics events,
            // then starts the sign-in request.
            val listAdapter = SignInListAdapter.createAdapter(context, info) {
                EventTracker.onEvent(context, "e_explore_checkin_click")
                ClientStatisticsReporter.saveStatistics(ClientStatisticsModel().buildEventId("check_in").buildKey1(4))
                dataEngine?.doSignIn({ checkinResultModel: CheckinResultModel? ->
                    if (checkinResultModel != null) {
                        // Adds the server-minus-request time offset to the local clock. For
                        // example, now 1,000,000, serverTime 5,000 and requestTime 3,000 store
                        // 1,002,000.
                        AppSettings.setCheckinTime(System.currentTimeMillis() + checkinResultModel.serverTime - checkinResultModel.requestTime)
                        onCheckinResult(checkinResultModel)
                        // Refreshes the list after every non-null result, whatever its code; a
                        // null result triggers no UI change.
                        requestSignInList()
                    }
                }, {
                    // The failure callback posts to the UI thread before showing a toast, and the
                    // toast is skipped if the fragment has lost its context.
                    AppExecutors.getInstance().runOnUiThread {
                        if (context != null) {
                            ToastUtils.makeText(context, R.string.get_reward_failure, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
            val recycleViewItemDecoration = RecycleViewItemDecoration()
            // The divider is transparent and 16dp wide, so it works only as spacing between items.
            context?.let { ContextCompat.getColor(it, R.color.transparent) }?.let { recycleViewItemDecoration.setColorDrawable(it) }
            recycleViewItemDecoration.setDivideMode(0)
            recycleViewItemDecoration.setStrokeWidth(PixelUtils.dip2px(context, 16f))
            binding?.recyclerView?.addItemDecoration(recycleViewItemDecoration)
            binding?.recyclerView?.adapter = listAdapter
        }
    }

    /**
     * 签到结果
     */
    private fun onCheckinResult(result: CheckinResultModel) {
        try {
            // The success event is posted for every result code, including failures, before the
            // code is examined.
            EventBusHelper.post(CheckinSuccessEvent(false, result))
            // 0 shows the result dialog, 1 means already checked in, 2 asks to bind a mobile
            // number, 3 means the pack is full, 4 means too frequent, and -1 is a generic error;
            // other codes do nothing.
            when (result.resultCode) {
                0 -> {
                    try {
                        EventTracker.onEventValue("e_explore_checkin_times", result.checkinTimes.toString() + "")
                        // The dialog's checkbox goes to the single-argument updateHomeCheck, which
                        // uses this fragment's context.
                        val dialog = CheckinResultDialog.newInstance(result) { buttonView: CompoundButton?, isChecked: Boolean -> updateHomeCheck(isChecked) }
                        val ft = childFragmentManager.beginTransaction()
                        ft.add(dialog, CheckinResultDialog::class.java.simpleName)
                        // commitAllowingStateLoss lets the dialog be added after state has been
                        // saved, at the cost of not restoring it later.
                        ft.commitAllowingStateLoss()
                    } catch (e: Exception) {
                        Logger3.logException(e)
                    }
                }
                1 -> {
                    ToastUtils.makeText(context, R.string.checkin_error_already, Toast.LENGTH_SHORT).show()
                }
                2 -> {
                    EventTracker.onEvent(context, "e_explore_checkin_phone_show")
                    // Only the positive button has a listener; it logs an event and opens
                    // BindMobileActivity.
                    DialogHelper(context).showDialog(R.string.hint, R.string.checkin_bind_mobile, R.string.cancel, R.string.bind, null) { dialog: DialogInterface?, which: Int ->
                        EventTracker.onEvent(context, "e_explore_checkin_phone_bind")
                        Navigator.startActivity(context, BindMobileActivity::class.java)
                    }
                }
                4 -> {
                    ToastUtils.makeText(context, R.string.live_translate_frequently, Toast.LENGTH_SHORT).show()
                }
                3 -> {
                    ToastUtils.makeText(context, R.string.checkin_error_pack_full, Toast.LENGTH_SHORT).show()
                }
                -1 -> {
                    ToastUtils.makeText(context, R.string.pk_common_error_hint, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    /**
     * A null continuousInfo leaves the previous count and the top view unchanged.
     */
    private fun setContinuousCheckInDays(info: CheckinInfoResponse) {
        if (info.continuousInfo != null) {
            continuousCheckInDays = info.continuousInfo.continuousDays
            val activity: FragmentActivity? = activity
            // The top view is refreshed only when the host activity is SignInMainActivity.
            if (activity is SignInMainActivity) {
                activity.updateTopView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        signInListViewModel = getFragmentScopeViewModel(SignInListViewModel::class.java)
    }

    override fun onLoad() {
        // getInt falls back to 0 when the key is missing; enterFrom is null only when no arguments
        // were set.
        val enterFrom = arguments?.getInt("enter_from", 0)
        ClientStatisticsReporter.saveStatistics(ClientStatisticsModel().buildEventId("check_in_enter").buildKey1(enterFrom))
        requestSignInList()
    }

    fun showToastShort(context: Context, resId: Int) {
        try {
            ToastUtils.makeText(context, resId, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    /**
     * 更改了首页设置
     */
    private fun updateHomeCheck(context: Context, isChecked: Boolean) {
        try {
            AppSettings.setHomeCheckinShow(isChecked)
            if (isChecked) {
                if (!AppSettings.isAutoShowOpenHinted()) {
                    showToastShort(context, R.string.checkin_auto_show_open)
                    AppSettings.setAutoShowOpenHinted()
                }
            } else {
                if (!AppSettings.isAutoShowCloseHinted()) {
                    showToastShort(context, R.string.checkin_auto_show_close)
                    AppSettings.setAutoShowCloseHinted()
                }
            }
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    /**
     * Does the same as the two-argument version but uses the fragment's own context and has no
     * try/catch.
     */
    private fun updateHomeCheck(isChecked: Boolean) {
        AppSettings.setHomeCheckinShow(isChecked)
        if (isChecked) {
            if (!AppSettings.isAutoShowOpenHinted()) {
                ToastUtils.makeText(context, R.string.checkin_auto_show_open, Toast.LENGTH_SHORT).show()
                AppSettings.setAutoShowOpenHinted()
            }
        } else if (!AppSettings.isAutoShowCloseHinted()) {
            ToastUtils.makeText(context, R.string.checkin_auto_show_close, Toast.LENGTH_SHORT).show()
            AppSettings.setAutoShowCloseHinted()
        }
    }

    /**
     * Null and non-null responses both go to the LiveData, and the observer treats null as empty.
     * Request failures show the error view on the UI thread.
     */
    private fun requestSignInList() {
        dataEngine?.getSignInInfo({ info: CheckinInfoResponse? ->
            if (info == null) {
                signInListViewModel?.setMutableLiveData(null)
            } else {
                signInListViewModel?.setMutableLiveData(info)
            }
        }, {
            AppExecutors.getInstance().runOnUiThread { errorView?.showError() }
        })
    }

    /**
     * The provider is built once and scoped to this fragment, so repeated calls return the same
     * instance per class. NewInstanceFactory needs a no-argument constructor.
     */
    fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): T? {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        }
        return fragmentProvider?.get(modelClass)
    }

    /**
     * Stays null until a response with continuousInfo arrives; only setContinuousCheckInDays
     * changes it.
     */
    var continuousCheckInDays: Int? = null
        private set

    companion object {
        /**
         * The enterFrom value is stored under "enter_from"; onLoad reads it back with a default of
         * 0 for the entry statistic.
         */
        fun newInstance(enterFrom: Int): Fragment {
            val fragment = SignInListFragment()
            val bundle = Bundle()
            bundle.putInt("enter_from", enterFrom)
            fragment.arguments = bundle
            return fragment
        }
    }
}
