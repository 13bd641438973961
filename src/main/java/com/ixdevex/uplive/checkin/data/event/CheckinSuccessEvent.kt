package com.ixdevex.uplive.checkin.data.event

import com.ixdevex.uplive.checkin.model.CheckinResultModel

/** Posted on the event bus after every check-in answer; fromHome tells the home dialog sent it. */
class CheckinSuccessEvent(val fromHome: Boolean, val result: CheckinResultModel)
