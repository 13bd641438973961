/*
 * Shows the details of one medal. The medal id comes in through an Intent extra. onCreate inflates
 * the layout, gets the activity-scoped view model and starts observing it, builds the toolbar and
 * the empty-view helper, and then requests the task list for that id. The data engine's success
 * callback writes the list into the view model. The observer renders the first task's image,
 * title, intro and completion date, or shows the empty state. On failure, the net-error view is
 * posted through AppExecutors.
 */
package com.ixdevex.uplive.medal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseUpActivity
import com.ixdevex.uplive.base.UpToolBar
import com.ixdevex.uplive.databinding.ActivityMedalActivitiesDetailsLayoutBinding
import com.ixdevex.uplive.live.databinding.ToolbarBinding
import com.ixdevex.uplive.medal.data.MedalDataEngine
import com.ixdevex.uplive.proto.activity.MedalResourceInfoOuterClass
import com.ixdevex.uplive.utils.i18n.PPI18nUtils
import unnamed.AppExecutors
import unnamed.EmptyViewHelper

class MedalActivitesDetailsActivity : BaseUpActivity() {
    companion object {
        const val KEY_MEDAL_ID = "KEY_MEDAL_ID"

        /**
         * The id is stored under KEY_MEDAL_ID, and onCreate reads it back with 0 as the default.
         */
        fun startActivity(context: Context, id: Long) {
            Intent(context, MedalActivitesDetailsActivity::class.java)
                .apply {
                    putExtra(KEY_MEDAL_ID, id)
                    context.startActivity(this)
                }
        }
    }

    lateinit var binding: ActivityMedalActivitiesDetailsLayoutBinding
    private var dataEngine: MedalDataEngine? = null
    private var medalActivitesDetailsViewModel: MedalActivitesDetailsViewModel? = null
    private var errorView: EmptyViewHelper? = null
    private var upToolbar: UpToolBar? = null
    private var activityProvider: ViewModelProvider? = null

    /**
     * errorView switches the container between contentLayout and its empty and net-error states.
     * The observer and the error callback reach errorView and upToolbar only through null-checked
     * calls.
     */
    private fun initViewLayout() {
        val toolbarBinding = ToolbarBinding.bind(binding.root.findViewById(R.id.toolbarView))
        errorView = EmptyViewHelper(binding.container, this).apply {
            bindContentView(binding.contentLayout)
        }
        upToolbar = UpToolBar(toolbarBinding.toolbarContainer, this)
        resources?.let {
            upToolbar?.setBackgroundColor(it.getColor(R.color.transparent))
        }
    }

    /**
     * Returns the first resource whose type matches. It returns null when the list is null or
     * nothing matches; the observer asks for type 1 to get the medal image.
     */
    private fun getMedalResourceInfoByType(
        type: Int,
        list: List<MedalResourceInfoOuterClass.MedalResourceInfo>?
    ): MedalResourceInfoOuterClass.MedalResourceInfo? {
        return list?.firstOrNull { it.type == type }
    }

    /**
     * The provider is created once and kept, so repeated calls with the same class return the same
     * instance for this activity. NewInstanceFactory needs a no-argument constructor, and the
     * caller must cast the ViewModel? result.
     */
    fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): ViewModel? {
        if (activityProvider == null) {
            activityProvider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        }
        return activityProvider?.get(modelClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMedalActivitiesDetailsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dataEngine = MedalDataEngine(this)
        medalActivitesDetailsViewModel =
            getActivityScopeViewModel(MedalActivitesDetailsViewModel::class.java) as MedalActivitesDetailsViewModel?

        medalActivitesDetailsViewModel?.medalTaskInfoList?.observe(this) { list ->
            if (list?.isNotEmpty() == true) {
                val item = list[0]
                if (null != item) {
                    getMedalResourceInfoByType(1, item.resourcesList)?.run {
                        // A positive completeTime counts as earned and shows url; otherwise
                        // disabledUrl is shown.
                        binding.ivMedal?.setAutoPlayUrl(if (item.completeTime > 0L) url else disabledUrl)
                    }

                    upToolbar?.setTitle(item.name)
                    binding.tvIntro?.text = item.intro
                    // The listener removes itself on the first pre-draw and returns true so that
                    // frame still draws.
                    binding.tvIntro?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            binding.tvIntro.viewTreeObserver.removeOnPreDrawListener(this)
                            return true
                        }
                    })

                    if (item.completeTime > 0L) {
                        binding.tvReapTime?.text = resources.getString(
                            R.string.reap_time_expression,
                            PPI18nUtils.getI18nApi().getYearAbbrMonthDay(item.completeTime))
                    } else {
                        // Clears the text so a value from an earlier completed task is not left on
                        // screen.
                        binding.tvReapTime?.text = null
                    }
                    errorView?.showContent()
                } else {
                    errorView?.showEmpty()
                }
            } else {
                errorView?.showEmpty()
            }
        }

        // A missing extra or a null intent gives 0, and that 0 is still sent to requestMedalList.
        val id = intent?.getLongExtra(KEY_MEDAL_ID, 0L) ?: 0L
        initViewLayout()
        requestMedalList(id)
    }

    private fun requestMedalList(medalId: Long) {
        // A null response is passed on as null, so the observer falls through to the empty view.
        // The second lambda handles failure.
        dataEngine?.getMedalApiTypeTaskList(medalId, null, {
            if (null != it) {
                medalActivitesDetailsViewModel?.seMedalTaskInfoList(it.taskInfosList)
            } else {
                medalActivitesDetailsViewModel?.seMedalTaskInfoList(null)
            }
        }, {
            AppExecutors.getInstance().post {
                errorView?.showNetError()
            }
        })
    }

    /**
     * Keeps the status bar transparent, matching the toolbar background set in initViewLayout.
     */
    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.transparent)
    }
}
