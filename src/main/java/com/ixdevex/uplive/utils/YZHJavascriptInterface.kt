/*
 * Bridge exposed to WebView JavaScript: postMessage parses a JSON message and, when its type field
 * is CLOSE_VIEW, asks the provider to close the view, while any other type has no effect.
 */
package com.ixdevex.uplive.utils

import android.webkit.JavascriptInterface

import org.json.JSONObject

import unnamed.Logger3
import unnamed.SuppressLintCompat

class YZHJavascriptInterface(provider: YZHJavaScriptMethodProvider?) {
    interface YZHJavaScriptMethodProvider {
        fun closeView()
    }

    private var provider: YZHJavaScriptMethodProvider? = null
    private var TYPE_CLOSE_VIEW = "CLOSE_VIEW"
    private val TAG = "YZHJavascriptInterface"

    private fun closeView() {
        try {
            // A null provider throws here and is logged rather than crashing the call.
            provider!!.closeView()
        } catch (e: Exception) {
            Logger3.d(TAG, e.toString())
        }
    }

    private fun getType(message: String): String {
        val json = JSONObject(message)
        return json.getString("type")
    }


    @JavascriptInterface
    @SuppressLintCompat("JavascriptInterface")
    fun postMessage(message: String) {
        try {
            // Invalid JSON or a missing type field throws from getType and is only logged.
            if (getType(message) == TYPE_CLOSE_VIEW) {
                closeView()
            } else {
                ("Unknown message $message")
            }
        } catch (e: Exception) {
            Logger3.d(TAG, e.toString())
        }
    }

    init {
        this.provider = provider
    }
}
