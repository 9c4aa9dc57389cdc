/*
 * Reports the result of an app update in a snackbar and, on success, refreshes the user-mode
 * screen when it is the current fragment.
 */
package com.eltevio.management

import android.util.Log
import com.eltevio.management.fragment.UserModeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onAppUpdateTaskCompleted(activity: MainActivity, result: Boolean) {
    if (result) {
        activity.snackBarManager?.showSnackBar(
            activity.applicationContext.getString(
                R.string.LABEL_SUCCESS_APP_UPDATE
            )
        )
        val currentFragment = activity.currentFragment
        Log.i(activity.TAG, "getCurrentFragment : $currentFragment")
        if (currentFragment is UserModeFragment) {
            // Only the fragment refresh is moved to the main thread; the snackbar calls run on the
            // caller's dispatcher.
            withContext(Dispatchers.Main) {
                activity.updateUserFragment()
            }
        }
        // Returning here keeps the failure message from following a success message.
        return
    }
    activity.snackBarManager?.showSnackBar(
        activity.applicationContext.getString(
            R.string.LABEL_FAILURE_APP_UPDATE
        )
    )
}
