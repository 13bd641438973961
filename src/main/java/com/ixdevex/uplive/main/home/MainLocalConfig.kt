package com.ixdevex.uplive.main.home

/** Whether the wallet calls its balance U beans (the regions that have them) rather than diamonds. */
var IS_SHOW_U_BEANS: Boolean = false
