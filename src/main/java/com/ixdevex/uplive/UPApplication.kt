package com.ixdevex.uplive

import android.app.Application
import android.content.Context

/**
 * The app: it keeps its context for the code that has none at hand.
 */
class UPApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        @get:JvmName("getContextOrNull")
        var context: Context? = null
            private set

        fun getContext(): Context = context!!
    }
}
