package com.ixdevex.uplive.statistics

import com.ixdevex.uplive.model.db.LiveListModel

/** A room of a list as the statistics report it: the anchor, the room and its place in the list. */
class StatisticsModelConvertImpl(model: LiveListModel) {
    val uid: Long = model.uid
    val roomId: Long = model.roomId
    val position: Int = model.position
}
