/*
 * Hosts the privacy settings screen: onCreateView builds a PrivacyManager, registers it through
 * setManager and returns the view obtained from it, and permission results are logged and
 * forwarded to that same manager.
 */
package com.ixdevex.uplive.settings.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdevex.uplive.base.BaseUpFragment
import unnamed.Logger3

class PrivacyFragment : BaseUpFragment() {

    /**
     * Null until onCreateView runs, so permission results arriving before then are skipped by the
     * safe calls.
     */
    var privacyManager: PrivacyManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        privacyManager = PrivacyManager(this, inflater, container)
        setManager(privacyManager)
        return privacyManager?.dc?.view
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The base class handles the result first, then the manager receives it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger3.debug("PrivacyFragment onRequestPermissionsResult grantResults")
        privacyManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        fun getInstance(): PrivacyFragment {
            return PrivacyFragment()
        }
    }
}
