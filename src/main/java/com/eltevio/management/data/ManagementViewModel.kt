package com.eltevio.management.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State the activity's screens share: the back button mode and the URL list being edited. */
class ManagementViewModel : ViewModel() {
    var backPressedButton = ConstData.BackPressedButtonType.DEFAULT
    val urlData = MutableLiveData<ArrayList<UrlData>>(ArrayList())
    private var urlDataAdded = false

    /** Set while the URL edit screen is open, so that the list screen reloads from urlData. */
    fun setUrlDataAdded(added: Boolean) {
        urlDataAdded = added
    }

    fun isUrlDataAdded(): Boolean = urlDataAdded
}
