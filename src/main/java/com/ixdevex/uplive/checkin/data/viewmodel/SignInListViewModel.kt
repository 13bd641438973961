package com.ixdevex.uplive.checkin.data.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdevex.uplive.checkin.model.CheckinInfoResponse

/** Holds the last check-in state the list shows; null means nothing to show. */
class SignInListViewModel : ViewModel() {
    val mutableLiveData = MutableLiveData<CheckinInfoResponse?>()

    fun setMutableLiveData(info: CheckinInfoResponse?) {
        mutableLiveData.value = info
    }
}
