/*
 * A dialog fragment built by newInstance, which stores the video, cover, room name, uid, avatar,
 * show flag and country in its arguments and sets the manager, room model and room info as plain
 * properties. Only the arguments survive when the system recreates the fragment. videoUrl and
 * coverUrl read the arguments on each access and are null when the arguments or the key are
 * missing.
 */
package com.ixdevex.uplive.live.capture

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixdevex.uplive.live.model.RoomInfoModel
import com.ixdevex.uplive.live.model.RoomModel
import unnamed.LiveManager

/** Plays back a clip captured in the room, with its cover, for the user to share. */
class CapturePlaybackDialog : DialogFragment() {
    /**
     * These three are set only by newInstance and are not saved, so after the system recreates the
     * fragment they are null and code using them must allow for that.
     */
    var manager: LiveManager? = null
    var roomModel: RoomModel? = null
    var roomInfo: RoomInfoModel? = null

    val videoUrl: String? get() = arguments?.getString(KEY_VIDEO_URL)
    val coverUrl: String? get() = arguments?.getString(KEY_COVER_URL)

    companion object {
        const val KEY_VIDEO_URL = "video_url"
        const val KEY_COVER_URL = "cover_url"
        const val KEY_ROOM_NAME = "room_name"
        const val KEY_UID = "uid"
        const val KEY_AVATAR = "avatar"
        const val KEY_IS_SHOW = "is_show"
        const val KEY_COUNTRY = "country"

        fun newInstance(
            manager: LiveManager?, videoUrl: String?, coverUrl: String?, roomModel: RoomModel?,
            roomName: String?, uid: Long, avatarUrl: String?, roomInfo: RoomInfoModel?,
            isShow: Boolean, country: String?
        ): CapturePlaybackDialog {
            val dialog = CapturePlaybackDialog()
            dialog.manager = manager
            dialog.roomModel = roomModel
            dialog.roomInfo = roomInfo
            // Nullable strings are stored as given, so a null passed here comes back as null from
            // the getters above.
            dialog.arguments = Bundle().apply {
                putString(KEY_VIDEO_URL, videoUrl)
                putString(KEY_COVER_URL, coverUrl)
                putString(KEY_ROOM_NAME, roomName)
                putLong(KEY_UID, uid)
                putString(KEY_AVATAR, avatarUrl)
                putBoolean(KEY_IS_SHOW, isShow)
                putString(KEY_COUNTRY, country)
            }
            return dialog
        }
    }
}
