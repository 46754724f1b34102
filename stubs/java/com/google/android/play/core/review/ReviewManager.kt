package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.play.core.tasks.Task

/** Stand-in for Play Core's in-app review: asking needs the Play Store; the flow shows nothing. */
class ReviewManager(private val context: Context) {
    fun requestReviewFlow(): Task<ReviewInfo> = try {
        context.packageManager.getPackageInfo("com.android.vending", 0)
        Task(true, ReviewInfo())
    } catch (e: PackageManager.NameNotFoundException) {
        Task(false, null)
    }

    fun launchReviewFlow(activity: Activity?, reviewInfo: ReviewInfo) = Task<Void>(true, null)
}

/** Stand-in for Play Core's review info: a token for one review flow. */
class ReviewInfo

/** Stand-in for Play Core's review manager factory. */
object ReviewManagerFactory {
    fun create(context: Context?) = ReviewManager(context!!.applicationContext)
}
