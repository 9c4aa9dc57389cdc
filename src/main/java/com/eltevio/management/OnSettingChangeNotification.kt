/*
 * Suspends until the activity's settings update finishes, then dismisses the given progress
 * dialog.
 */
package com.eltevio.management

import android.app.ProgressDialog
import android.util.Log
import kotlinx.coroutines.delay

suspend fun onSettingChangeNotification(activity: MainActivity, progressDialog: ProgressDialog) {
    delay(1)
    activity.waitSettingUpdate()
    Log.d(activity.TAG, "waitSettingUpdate finish")
    progressDialog.dismiss()
}
