/*
 * Shows one achievement medal's detail, loaded by a single task-list call. startActivity puts the
 * medal id and the task type into the intent as extras. onCreate inflates the layout, sets up the
 * toolbar and the empty and error helper, then makes the request. It fills the views from the
 * first task only and switches the helper to content, empty or network error depending on the
 * outcome.
 */
package com.ixdevex.uplive.medal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseUpActivity
import com.ixdevex.uplive.base.UpToolBar
import com.ixdevex.uplive.databinding.ActivityMedalActivitiesDetailsLayoutBinding
import com.ixdevex.uplive.live.databinding.ToolbarBinding
import com.ixdevex.uplive.medal.data.MedalDataEngine
import com.ixdevex.uplive.utils.i18n.PPI18nUtils
import unnamed.EmptyViewHelper

/**
 * The detail of an achievement medal: the medal's task of the given task type, its image (lit
 * once done), name, intro and the day it was done, on the activity detail's layout.
 */
class MedalAchievementDetailsActivity : BaseUpActivity() {
    companion object {
        const val KEY_MEDAL_ID = "KEY_MEDAL_ID"
        const val KEY_TASK_TYPE = "KEY_TASK_TYPE"

        /**
         * Both extras are always set here. onCreate reads them with 0 as the fallback, so an
         * activity started another way asks for medal 0 and task type 0.
         */
        fun startActivity(context: Context, id: Long, taskType: Int) {
            context.startActivity(Intent(context, MedalAchievementDetailsActivity::class.java)
                .putExtra(KEY_MEDAL_ID, id).putExtra(KEY_TASK_TYPE, taskType))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMedalActivitiesDetailsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = UpToolBar(ToolbarBinding.bind(binding.root.findViewById(R.id.toolbarView)).toolbarContainer, this)
        // Created before the request so that both callbacks below can switch between the content,
        // empty and network-error states.
        val errorView = EmptyViewHelper(binding.container, this).bindContentView(binding.contentLayout)
        MedalDataEngine(this).getMedalApiTypeTaskList(intent.getLongExtra(KEY_MEDAL_ID, 0L),
            intent.getIntExtra(KEY_TASK_TYPE, 0), { response ->
                val task = response?.taskInfosList?.firstOrNull()
                // A null response (MedalDataEngine gives null when the backend refuses) and an
                // empty task list both end here in the empty state, and the views stay unfilled.
                if (task == null) {
                    errorView.showEmpty()
                    return@getMedalApiTypeTaskList
                }
                // Only the first resource of type 1 is used; with none, the image is left
                // unchanged. A completeTime above 0 means the task is done, so 0 picks disabledUrl
                // and any timestamp picks url.
                task.resourcesList.firstOrNull { it.type == 1 }?.let {
                    binding.ivMedal.setAutoPlayUrl(if (task.completeTime > 0L) it.url else it.disabledUrl)
                }
                toolbar.setTitle(task.name)
                binding.tvIntro.text = task.intro
                // For a task not yet done, the text is set to null, which clears any time already
                // shown.
                binding.tvReapTime.text = if (task.completeTime > 0L) getString(R.string.reap_time_expression,
                    PPI18nUtils.getI18nApi().getYearAbbrMonthDay(task.completeTime)) else null
                errorView.showContent()
            }, { errorView.showNetError() })
    }
}
