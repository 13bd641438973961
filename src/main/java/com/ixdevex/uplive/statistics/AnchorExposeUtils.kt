package com.ixdevex.uplive.statistics

/** Records which anchors the lists showed (code: the list, 14 new people, 17 potential). */
object AnchorExposeUtils {
    @JvmStatic
    fun saveEventForLiveList(model: StatisticsModelConvertImpl, code: Int) {
        ClientStatisticsReporter.saveEvent("anchor_expose_${code}_${model.uid}_${model.roomId}")
    }
}
