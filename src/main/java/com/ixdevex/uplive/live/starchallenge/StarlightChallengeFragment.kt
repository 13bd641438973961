/*
 * Hosts the star challenge page: the parameter model arrives through fragment arguments, a
 * StarlightChallengeManager is built in onCreateView and its controller's view is returned. The
 * fragment listens on the event bus from onCreate to onDestroy, and only a resumed instance
 * handles events. Item events open the rules web dialog or a last-week copy of this page, and
 * refresh and selection events are forwarded to the manager.
 */
package com.ixdevex.uplive.live.starchallenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdevex.uplive.base.BaseUpFragment
import com.ixdevex.uplive.common.APIConfigs
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.model.WebViewParams
import com.ixdevex.uplive.live.starchallenge.data.event.RefreshStarValueEvent
import com.ixdevex.uplive.live.starchallenge.data.event.StarlightItemEvent
import com.ixdevex.uplive.live.starchallenge.data.model.StarlightParamModel
import com.ixdevex.uplive.live.starchallenge.event.OnShowWebDialogEvent
import com.ixdevex.uplive.live.starchallenge.event.SelectItemEvent
import com.ixdevex.uplive.webview.WebViewModel
import org.greenrobot.eventbus.ThreadMode
import unnamed.DCBase
import unnamed.DialogLifecycleListener
import unnamed.EventBusHelper
import unnamed.PageStackManager
import org.greenrobot.eventbus.Subscribe

open class StarlightChallengeFragment : BaseUpFragment(), DialogLifecycleListener {


    private var paramModel: StarlightParamModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            if (args.containsKey(KEY_PARAM_MODEL)) {
                // If the key is missing, paramModel stays null and the controller falls back to
                // defaults.
                paramModel = args.getParcelable(KEY_PARAM_MODEL)

            }
        }
        EventBusHelper.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The manager receives this fragment, which the last-week close button later passes to
        // PageStackManager.close.
        manager = StarlightChallengeManager(this, inflater, container, paramModel)
        val dc: DCBase? = manager.getDC()
        return dc?.view
    }


    /**
     * Returns true so the press is consumed after closing through the page stack.
     */
    override fun onBackPressed(): Boolean {
        PageStackManager.getInstance().close(this)
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StarlightItemEvent?) {
        // Registered instances that are not resumed ignore the event.
        if (event == null || !isResumed) {
            return
        }
        // Index 0 means the rules entry; any other index requests the last-week page.
        if (event.index == 0) {
            //显示规则H5
            val webViewModel = WebViewModel()
            webViewModel.title = getString(R.string.starlight_challenge_rules)
            webViewModel.url = APIConfigs.getH5StarChallengeUrl()

            val params = WebViewParams(webViewModel)
            params.url = APIConfigs.getH5StarChallengeUrl()
            params.dialog = true

            // The web dialog is requested by posting on the bus rather than opened here.
            EventBusHelper.post(OnShowWebDialogEvent(params))

        } else {
            //本周页面中打开上周
            if (paramModel != null) {
                // Only the current-week page opens last week, so other indexes are ignored on a
                // last-week page.
                if (paramModel?.taskType == 0) {
                    // Cloning keeps this page's model at taskType 0 while the new fragment gets 1
                    // and its last-week layout.
                    val param = paramModel?.cloneModel()
                    param?.taskType = 1
                    val dialog = newInstance(param!!)
                    PageStackManager.getInstance().open(dialog)
                }

            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshStarValueEvent?) {
        if (event == null || !isResumed) {
            return
        }
        // The cast relies on onCreateView having set manager, which has happened by the time the
        // fragment is resumed.
        val manager = manager as StarlightChallengeManager
        manager.onRefreshStarValueEvent()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectItemEvent?) {
        if (event == null || !isResumed) {
            return
        }
        val manager = manager as StarlightChallengeManager
        manager.onSelectItemEvent(event)
    }

    companion object {


        const val KEY_PARAM_MODEL = "KEY_PARAM_MODEL"


        /**
         * The model travels as a Parcelable argument, so it is restored with the fragment and read
         * in onCreate.
         */
        fun newInstance(paramModel: StarlightParamModel): StarlightChallengeFragment {
            val fragment = StarlightChallengeFragment()
            val bundle = Bundle()

            bundle.putParcelable(KEY_PARAM_MODEL, paramModel)

            fragment.arguments = bundle
            return fragment
        }
    }


}
