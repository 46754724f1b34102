package com.braradex.braradex.webtv.network.mvvm.viewmodel

import androidx.lifecycle.*
import com.braradex.braradex.webtv.network.MakeWebRequests
import com.braradex.braradex.webtv.network.mvvm.model.*

class BraradexViewModel : ViewModel() {
    /** Fetched once and shared by both menu levels. */
    val menuObservable by lazy { fetch(MainMenuItem::class.java, "menu") }

    /** A new request on every call. */
    fun getSettingsObservable() = fetch(Settings::class.java, "settings")

    private fun <T> fetch(itemType: Class<T>, path: String): LiveData<ApiResponse<T>> {
        val data = MutableLiveData<ApiResponse<T>>()
        Thread { data.postValue(MakeWebRequests.get(path, itemType)) }.start()
        return data
    }
}
