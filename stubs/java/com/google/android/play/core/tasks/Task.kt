package com.google.android.play.core.tasks

import android.os.*

/** Stand-in for Play Core's task (not served): a finished result; listeners run later on the main looper. */
class Task<T>(val isSuccessful: Boolean, val result: T?) {
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }
}

/** Stand-in for Play Core's completion listener. */
fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
