/*
 * Shows the result of a turntable spin. BasePop inflates the multi_turn_table_result layout and
 * initViews binds the image, title, description and OK button. The setters then fill those views
 * and return the popup so the calls can be chained.
 */
package com.ixdevex.uplive.live.dc.holder.pop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixdevex.uplive.live.R
import unnamed.LiveManager

class TurnTableResultPop(manager: LiveManager, view: View?) : BasePop(manager, view) {

    var ivResult: ImageView? = null
    var btnOK: View? = null
    var tvDesc: TextView? = null
    var tvTitle: TextView? = null

    override val resId: Int
        get() = R.layout.multi_turn_table_result

    override fun initViews(view: View?) {
        ivResult = view?.findViewById(R.id.ivResult)
        btnOK = view?.findViewById(R.id.btnOK)
        tvDesc = view?.findViewById(R.id.tvDesc)
        tvTitle = view?.findViewById(R.id.tvTitle)
        // OK only dismisses the popup and reports nothing back to a caller.
        btnOK?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Every setter uses safe calls, so calling one before initViews has bound the views does
     * nothing.
     */
    fun setPicResId(resId: Int): TurnTableResultPop {
        ivResult?.setBackgroundResource(resId)
        return this
    }

    fun setTitle(resId: Int): TurnTableResultPop {
        tvTitle?.setText(resId)
        return this
    }

    fun setContent(content: String): TurnTableResultPop {
        tvDesc?.text = content
        return this
    }

    override fun onDismiss() {

    }
}
