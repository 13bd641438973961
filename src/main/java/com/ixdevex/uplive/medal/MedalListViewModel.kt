package com.ixdevex.uplive.medal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdevex.uplive.proto.activity.ActivityMedalInfoOuterClass.ActivityMedalInfo

/** The medals one tab of the medal screen shows; null or empty shows the empty state. */
class MedalListViewModel : ViewModel() {
    val medalInfoList = MutableLiveData<List<ActivityMedalInfo>?>()

    /** Posted, so the answer may come on any thread. */
    fun setMedalInfoList(list: List<ActivityMedalInfo>?) {
        medalInfoList.postValue(list)
    }
}
