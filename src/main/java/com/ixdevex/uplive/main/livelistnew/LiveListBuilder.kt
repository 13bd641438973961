package com.ixdevex.uplive.main.livelistnew

import com.ixdevex.uplive.live.model.LanguageLabelModel
import com.ixdevex.uplive.model.db.LiveListModel

/** A list item of no room yet (a footer, a card the list adds). */
fun buildLiveList(): LiveListModel = LiveListModel()

/** The room's kind for the cards' label icons: 1 a PK room (room type 10 or 11), 0 any other. */
fun getRoomTypeNew(model: LiveListModel): Int = if (model.roomType == 10 || model.roomType == 11) 1 else 0

/** The avatars of the users on the room's mics (the anchor's first). */
fun LiveListModel.getLiveListMultiUserInfo(): List<String> = avatarList

/** The avatars of the users on the room's mics, for callers that pass the room. */
@JvmName("getLiveListMultiUserInfoOf")
fun getLiveListMultiUserInfo(model: LiveListModel): List<String> = model.avatarList

/** The label whose rooms the item shows on one card; null for an item of one room. */
fun LiveListModel.getLanguageLabelModel(): LanguageLabelModel? = languageLabelModel
