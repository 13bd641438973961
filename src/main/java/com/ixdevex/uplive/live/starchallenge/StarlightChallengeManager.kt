/*
 * Runs the starlight challenge screen inside a host fragment. Construction installs a
 * StarlightChallengeDC as the main DC, creates a data engine, binds a view model scoped to the
 * fragment and then requests a list right away. Query results go into the view model's LiveData,
 * and its observer passes each response to the DC. Query failures are posted through AppExecutors
 * to the DC's network-error display. initViewModel must run before requestStarlightList, because
 * the query callbacks write through starlightChallengeViewModel and would drop results while it is
 * null.
 */
package com.ixdevex.uplive.live.starchallenge

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixdevex.base.BaseFragment
import com.ixdevex.uplive.live.starchallenge.data.StarlightDataEngine
import com.ixdevex.uplive.live.starchallenge.data.model.StarlightParamModel
import com.ixdevex.uplive.live.starchallenge.event.SelectItemEvent
import com.ixdevex.uplive.proto.activity.StarlightChallenge
import unnamed.AppExecutors
import unnamed.DCBase
import unnamed.FragmentHost

class StarlightChallengeManager(val f: BaseFragment, inflater: LayoutInflater, group: ViewGroup?, model: StarlightParamModel?) : FragmentHost(f, inflater, group) {

    private var fragmentProvider: ViewModelProvider? = null
    private var dataEngine: StarlightDataEngine? = null
    private var starlightChallengeViewModel: StarlightChallengeViewModel? = null

    private var challengeDC:StarlightChallengeDC? = null

    fun onRefreshStarValueEvent() {
        challengeDC?.onRefreshStarValueEvent()
    }

    override fun getDC(): DCBase {
        return mainDC
    }

    override fun handleMessage(msg: Message) {

    }

    init {
        // The DC is created and registered first so that getDC returns it and the observer and
        // callbacks have a target once data arrives.
        challengeDC = StarlightChallengeDC(this, inflater, group, model);setMainDC(challengeDC)
        dataEngine = StarlightDataEngine(context)
        initViewModel()


        // With no model, taskType falls back to 0, which selects the current list rather than
        // history, and anchorId falls back to 0L.
        val taskType = model?.taskType ?: 0
        val anchorId = model?.anchorUid ?: 0L
        requestStarlightList(taskType,anchorId)
    }

    /**
     * The provider is created once and keyed to f, so repeated calls for the same class return the
     * same instance while f lives; NewInstanceFactory builds view models through their no-argument
     * constructor.
     */
    private fun  <T : ViewModel> getFragmentScopeViewModel(c:Class<T>):T? {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(f,ViewModelProvider.NewInstanceFactory())
        }
        return fragmentProvider?.get(c)
    }

    private fun initViewModel() {
        starlightChallengeViewModel = getFragmentScopeViewModel(StarlightChallengeViewModel::class.java)
        // The observer is bound to f's view lifecycle and stops delivering once that view is destroyed.
        starlightChallengeViewModel?.getStarlightChallenge()?.observe(f.viewLifecycleOwner, Observer<StarlightChallenge.Response> { watchList ->
            challengeDC?.setStarlightChallengeResponse(watchList)
        })
    }

    fun onSelectItemEvent(selectItemEvent: SelectItemEvent) {
        // Selection is forwarded only once the view model already holds a response; before the
        // first result arrives, the event is ignored.
        starlightChallengeViewModel?.getStarlightChallenge()?.value?.let {
            challengeDC?.onSelectItemEvent(selectItemEvent,it)
        }
    }

    /**
     * taskType 0 queries the current list, and any other value, for example 1, queries the history
     * list. On success, both branches store the result in the view model, including null, which
     * the observer then passes to the DC.
     */
    fun requestStarlightList(taskType:Int , anchorId:Long) {
        if (taskType == 0) {
            dataEngine?.getQueryStarlightList(anchorId, {
                starlight-> if (starlight != null) starlightChallengeViewModel?.setStarlightChallenge(starlight) else starlightChallengeViewModel?.setStarlightChallenge(null)
            },{
                // The error display is posted through AppExecutors instead of being called
                // directly from the failure callback.
                AppExecutors.instance().post {
                    challengeDC?.showNetError()
                }
            })
        }else {
            dataEngine?.getQueryStarlightHistoryList(anchorId, {
                    starlight-> if (starlight != null) starlightChallengeViewModel?.setStarlightChallenge(starlight) else starlightChallengeViewModel?.setStarlightChallenge(null)
                },{
                    AppExecutors.instance().post {
                        challengeDC?.showNetError()
                    }
                })
        }

    }
}
