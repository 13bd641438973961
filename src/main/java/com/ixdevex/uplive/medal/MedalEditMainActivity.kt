package com.ixdevex.uplive.medal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseUpActivity
import com.ixdevex.uplive.medal.data.MedalDataEngine

/**
 * Medal editing: lists the achievement medals the user has earned (those that can be worn). A
 * medal id, when given, is the one to start from.
 */
class MedalEditMainActivity : BaseUpActivity() {
    companion object {
        const val KEY_MEDAL_ID = "KEY_MEDAL_ID"

        fun startActivity(context: Context, medalId: Long?) {
            context.startActivity(Intent(context, MedalEditMainActivity::class.java).putExtra(KEY_MEDAL_ID, medalId ?: 0L))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        setContentView(text)
        title = getString(R.string.profile_medal_title)
        MedalDataEngine(this).getMedalApiWall(MedalMainActivity.MEDAL_TYPE[0], { response ->
            text.text = response?.medalInfosList?.filter { it.completeTime > 0L }?.joinToString("\n") { it.name }
        }, { text.setText(R.string.net_error) })
    }
}
