package com.ixdevex.uplive.utils

import com.ixdevex.uplive.utils.callback.UtilsFlavorConfigsCallback
import com.ixdevex.uplive.utils.impl.UtilsFlavorConfigsServiceImpl

/** The flavor service the utilities read; the app's implementation by default. */
var utilsFlavorConfigs: UtilsFlavorConfigsCallback = UtilsFlavorConfigsServiceImpl()

@JvmName("flavorConfigs")
fun getUtilsFlavorConfigs(): UtilsFlavorConfigsCallback = utilsFlavorConfigs
