package com.ixdevex.uplive.checkin.data.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdevex.uplive.proto.activity.UserBackActivityAwardList

/** Holds the last reward list of the returning-user activity; null means nothing to show. */
class UserBackListViewModel : ViewModel() {
    val mutableLiveData = MutableLiveData<UserBackActivityAwardList.Response?>()

    fun setMutableLiveData(response: UserBackActivityAwardList.Response?) {
        mutableLiveData.value = response
    }
}
