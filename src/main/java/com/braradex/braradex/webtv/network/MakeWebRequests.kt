/*
 * API client: get takes the base from preferences or the string resource, sends Basic credentials
 * decrypted from preferences, and parses an ApiResponse of the requested type. Failures never
 * throw; they come back unsuccessful, with the reason in extra_data. getUpgradeDetails runs get on
 * its own thread and shows the dialog on the UI thread.
 */
package com.braradex.braradex.webtv.network

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.braradex.braradex.webtv.R
import com.braradex.braradex.webtv.global.Global
import com.braradex.braradex.webtv.network.mvvm.model.*
import com.braradex.braradex.webtv.util.*
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.*
import java.util.Base64

object MakeWebRequests {
    /** GET base URL + path with the stored credentials; blocks, so call it off the main thread. */
    fun <T> get(path: String, itemType: Class<T>): ApiResponse<T> {
        var response = ApiResponse<T>()
        try {
            val base = PrefsHelper.getString(BraradexCacheKey.API_URL, Global.context.getString(R.string.api_url))
            // The version is appended as a query, so a path carrying its own '?' would break the
            // URL.
            val connection = URL(base + path + "?appversion=" + Global.getPackageInfo().versionName).openConnection() as HttpURLConnection
            val credentials = Utils.getUsername() + ":" + Utils.decryptStored(BraradexCacheKey.PASSWORD_ENCRYPTED)
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.toByteArray()))
            // Set before the status check, so a non-200 reply, which skips parsing, still reports
            // for example "HTTP 401".
            response.extra_data = "HTTP " + connection.responseCode
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // Parsing replaces the object and drops the status text; successful is transient,
                // so it is set after parsing.
                response = Gson().fromJson(connection.inputStream.reader(), TypeToken.getParameterized(ApiResponse::class.java, itemType).type)
                response.successful = true
            }
        } catch (e: Exception) {
            response.extra_data = e.toString()
        }
        return response
    }

    @JvmStatic
    fun getUpgradeDetails(activity: Activity) = Thread {
        // No dialog if the request fails or the list is empty; only the first entry is shown.
        val details = get("upgrade", UpgradeDetails::class.java).response_object?.firstOrNull() ?: return@Thread
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.upgrade_title, details.version))
                .setMessage(details.description)
                .setPositiveButton(R.string.download) { _, _ -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(details.location))) }
                .show()
        }
    }.start()
}
