package com.ixdevex.uplive.utils

/** Told when FastClickChecker sees clicks that an auto-clicker made; tag names where. */
interface FastClickCallBack {
    fun onFastClick(s: String?)
}
