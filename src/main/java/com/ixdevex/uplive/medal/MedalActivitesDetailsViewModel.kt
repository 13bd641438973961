package com.ixdevex.uplive.medal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdevex.uplive.proto.activity.MedalApiTypeTaskList

/** The tasks of the medal a detail screen shows; null or empty shows the empty state. */
class MedalActivitesDetailsViewModel : ViewModel() {
    val medalTaskInfoList = MutableLiveData<List<MedalApiTypeTaskList.MedalTaskInfo?>?>()

    fun seMedalTaskInfoList(list: List<MedalApiTypeTaskList.MedalTaskInfo?>?) {
        medalTaskInfoList.postValue(list)
    }
}
