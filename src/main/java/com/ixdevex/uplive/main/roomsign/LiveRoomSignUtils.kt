package com.ixdevex.uplive.main.roomsign

import com.ixdevex.uplive.main.livelistnew.getRoomTypeNew
import com.ixdevex.uplive.model.db.LiveListModel
import unnamed.AppContextProvider

/** The signs (label icons) a room card shows for what the room is. */
object LiveRoomSignUtils {
    /**
     * Works out the room's sign icons once (a list already set is kept): the PK sign for a PK
     * room, the money sign for a paid room, in that order; the icons are mipmaps found by name.
     */
    @JvmStatic
    fun setLiveLableList(model: LiveListModel) {
        if (model.liveLabelList != null) {
            return
        }
        val names = mutableListOf<String>()
        if (getRoomTypeNew(model) == 1) {
            names.add("home_label_pk")
        }
        if (model.isRechargeLive) {
            names.add("home_icon_money")
        }
        val context = AppContextProvider.getContext()
        val icons = mutableListOf<Int>()
        for (name in names) {
            val id = context.resources.getIdentifier(name, "mipmap", context.packageName)
            if (id != 0) {
                icons.add(id)
            }
        }
        model.liveLabelList = icons
    }
}
