package com.ixdevex.uplive.common

/** The path of the profile's share pages under the web pages' base URL (APIConfigs.getDomainH5). */
const val profileShareHost = "profile"
