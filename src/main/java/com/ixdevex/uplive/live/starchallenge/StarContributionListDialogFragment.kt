/*
 * Lists a host's star contributors as one text row each inside a LinearLayout. onBindViewHolder
 * reads the flags that newInstance put in the arguments, asks StarlightDataEngine for the host's
 * contribution list, and rebuilds the rows from the answer. When there are no contributors, or the
 * call fails, a state text shows instead. Both the back button and the back key dismiss the dialog
 * through PageStackManager.
 */
package com.ixdevex.uplive.live.starchallenge

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.starchallenge.data.StarlightDataEngine
import unnamed.DialogLifecycleListener
import unnamed.DialogViewHolder
import unnamed.PageStackManager

/**
 * Who gave the host this week's star value, most first. The amounts show to the host itself
 * (isOwnerAnchor) or when the challenge lets them show (showStarContribution); otherwise only
 * the names and places.
 */
class StarContributionListDialogFragment : BaseDialogFragment(), DialogLifecycleListener {

    companion object {
        private const val KEY_OWNER = "KEY_OWNER"
        private const val KEY_SHOW_STAR = "KEY_SHOW_STAR"
        private const val KEY_UID = "KEY_UID"
        private const val KEY_FROM = "KEY_FROM"

        /**
         * The values travel in the arguments bundle so that they survive the fragment being
         * recreated.
         */
        fun newInstance(isOwnerAnchor: Boolean, showStarContribution: Boolean, anchorUid: Long, fromType: Int): StarContributionListDialogFragment {
            val fragment = StarContributionListDialogFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(KEY_OWNER, isOwnerAnchor)
                putBoolean(KEY_SHOW_STAR, showStarContribution)
                putLong(KEY_UID, anchorUid)
                putInt(KEY_FROM, fromType)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_star_contribution_layout

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press, so only PageStackManager's dismiss runs.
        PageStackManager.getInstance().dismiss(this)
        return true
    }

    override fun onBindViewHolder(holder: DialogViewHolder, fragment: BaseDialogFragment) {
        val args = arguments ?: Bundle()
        // Amounts show when either flag is set.
        val showStar = args.getBoolean(KEY_OWNER) || args.getBoolean(KEY_SHOW_STAR)
        val list = holder.findView<LinearLayout>(R.id.layoutContributors)
        val state = holder.findView<TextView>(R.id.textContributionState)
        holder.findView<View>(R.id.imageContributionBack).setOnClickListener { onBackPressed() }
        StarlightDataEngine(requireContext()).getStarContributionList(args.getLong(KEY_UID), { response ->
            if (!isAdded) return@getStarContributionList
            // Cleared first so that a second answer replaces the rows instead of adding to them.
            list.removeAllViews()
            // A null answer, which the engine gives when the backend refused, shows as no
            // contributions rather than as an error.
            if (response == null || response.contributorsCount == 0) {
                state.setText(R.string.starlight_no_contribution)
                state.visibility = View.VISIBLE
                return@getStarContributionList
            }
            state.visibility = View.GONE
            response.contributorsList.forEachIndexed { i, c ->
                val row = TextView(context)
                // Places start at 1: the contributor at index 0 is shown as place 1.
                row.text = if (showStar) getString(R.string.starlight_contributor_star, i + 1, c.nickname, c.star)
                else getString(R.string.starlight_contributor, i + 1, c.nickname)
                list.addView(row)
            }
        }, {
            // The old rows stay; only the error text is shown over them.
            if (isAdded) {
                state.setText(R.string.net_error)
                state.visibility = View.VISIBLE
            }
        })
    }
}
