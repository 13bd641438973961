/*
 * Shows a bottom dialog that holds a stack of child pages, starting with a
 * StarlightChallengeFragment built from the StarlightParamModel in its arguments. Pages live in
 * the shared PageStackManager, which is bound to this dialog's child fragment manager and content
 * frame. The dialog dismisses itself when the stack reports a dismiss, when a
 * StarLightDialogDismissEvent arrives on the main thread, or on any configuration change. It
 * registers for events in onCreate and, in onDestroy, releases the page stack and unregisters. The
 * back key pops pages through DialogBackHandler while more than one page is stacked.
 */
package com.ixdevex.uplive.live.starchallenge

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.starchallenge.data.model.StarlightParamModel
import com.ixdevex.uplive.live.starchallenge.event.StarLightDialogDismissEvent
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogBackHandler
import unnamed.DialogViewHolder
import unnamed.EventBusHelper
import unnamed.PageStackManager
import org.greenrobot.eventbus.Subscribe

class StarlightMainFragment: BaseDialogFragment(), DialogInterface.OnKeyListener {

    companion object {

        const val KEY_PARAM_MODEL = "KEY_PARAM_MODEL"

        fun newInstance(paramModel: StarlightParamModel): StarlightMainFragment {
            val fragment = StarlightMainFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_PARAM_MODEL,paramModel)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The page stack is a shared instance, so it is released here to drop the binding made in
        // onBindViewHolder.
        PageStackManager.instance().release()
        EventBusHelper.unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_main_layout
    }


    override fun onBindViewHolder(holder: DialogViewHolder, dialog: BaseDialogFragment) {

        // Missing arguments fall back to a default model instead of failing.
        val model = arguments?.getParcelable<StarlightParamModel>(KEY_PARAM_MODEL)?: StarlightParamModel()
        this.dialog?.setOnKeyListener(this)
        var newFragment = StarlightChallengeFragment.newInstance(model)
        // setup binds the shared stack to this dialog's childFragmentManager and frame, so pages
        // pushed later anywhere land inside this dialog.
        val pageStackManager = PageStackManager.instance().setup(childFragmentManager,R.id.contentFrameLayout)
        pageStackManager.setOnDismissPageListener { dismiss() }
        pageStackManager.push(newFragment)

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change, such as a rotation, closes the dialog instead of rebuilding
        // its page stack.
        dismiss()
    }

    override fun setDialogStyle(): Boolean {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StarLightDialogDismissEvent?) {
        // A null event is ignored, so only a real dismiss event closes the dialog.
        if (null == event) {
            return
        }
        dismiss()
    }


    /**
     * Only the first ACTION_DOWN of the back key is handled, so repeats from a held key do
     * nothing. With no stack or more than one page, DialogBackHandler decides the result. With a
     * single page, false lets the dialog handle back normally.
     */
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent): Boolean {
        val action = event.action
        if (i == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                val currentBackFragment = PageStackManager.instance()
                return if (currentBackFragment == null || currentBackFragment.size() > 1) {
                    DialogBackHandler.handleBack(this)
                } else {
                    false
                }
            }
        }
        return false
    }
}
