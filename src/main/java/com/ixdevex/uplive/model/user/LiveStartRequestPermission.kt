package com.ixdevex.uplive.model.user

/**
 * What going live still lacks (startLivePermission): the permissions to request at once (Android M
 * and above), or the message naming the first one missing (below M).
 */
class LiveStartRequestPermissionModel {
    var permissionList: List<String>? = null
    var permissionStr: String? = null

    companion object
}
