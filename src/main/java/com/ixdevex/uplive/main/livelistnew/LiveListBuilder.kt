package com.ixdevex.uplive.main.livelistnew

import com.ixdevex.uplive.model.db.LiveListModel

/** A list item of no room yet (a footer, a card the list adds). */
fun buildLiveList(): LiveListModel = LiveListModel()
