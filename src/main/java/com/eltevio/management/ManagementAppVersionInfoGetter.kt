/*
 * Fetches the newest update entry from a remote JSON document whose address is a string resource
 * of the application context. fetchLatestVersion gets the raw body from fetchJsonDirectly, parses
 * it and builds a VersionInfo from the first element of the "updates" array. Both functions run on
 * the IO dispatcher, and any exception in fetchLatestVersion yields null.
 */
package com.eltevio.management

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class ManagementAppVersionInfoGetter {
    val TAG = ManagementAppVersionInfoGetter::class.java.simpleName

    data class VersionInfo(
        val version: String,
        val releaseDate: String,
        val descriptions: Map<String, String>,
        val downloadUrl: String
    )

    /**
     * Read once when the object is built; if it is null then, the !! below throws and
     * fetchLatestVersion returns null.
     */
    private val managementAppContext: Context? = ManagementApp.context

    /**
     * Maps each key to its value read with getString, so a descriptions object like {"en":
     * "Fixes"} becomes a one-entry map.
     */
    private fun JSONObject.toMap(): Map<String, String> = keys().asSequence().associateWith {
        getString(it)
    }

    suspend fun fetchLatestVersion(): VersionInfo? = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            val url = managementAppContext!!.getString(R.string.URL_MANAGEMENT_VERSION_INFO)
            val response = fetchJsonDirectly(url)

            // JSON 문자열을 JSONObject로 변환
            val jsonObject = JSONObject(response!!)

            val updatesArray = jsonObject.getJSONArray("updates")

            // Only index 0 is read, so the first entry counts as the latest; an empty array throws
            // and the catch returns null.
            var descriptions = (updatesArray[0] as JSONObject).getJSONObject("descriptions").toMap()
            var version = (updatesArray.get(0) as JSONObject).getString("version")
            var releaseDate = (updatesArray.get(0) as JSONObject).getString("release_date")
            var downloadUrl = (updatesArray.get(0) as JSONObject).getString("download_url")

            return@withContext VersionInfo(
                version,
                releaseDate,
                descriptions,
                downloadUrl
            )
        } catch (e: Exception) {
            // Parse errors with this message text get only a short log line, while other
            // exceptions print a stack trace.
            if(e.message?.contains("Expected literal value at character") == true){
                Log.i(TAG, "json format error")
            }
            else{
                e.printStackTrace()
            }

            return@withContext null
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Returns the body only for HTTP 200; other codes or exceptions return text starting with
     * "Error: ", which the caller's JSON parse then rejects.
     */
    private suspend fun fetchJsonDirectly(urlString: String): String? = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null

        try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()

            // 응답 확인
            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The use blocks close the reader and stream after the whole body is read into one
                // string.
                return@withContext connection.inputStream.use { inputStream ->
                    inputStream.bufferedReader().use { it.readText() }
                }
            } else {
                return@withContext "Error: $responseCode"
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext "Error: ${e.message}"
        } finally {
            connection?.disconnect()
        }
    }

}
