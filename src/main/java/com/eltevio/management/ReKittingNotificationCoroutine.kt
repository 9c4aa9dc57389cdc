/*
 * Waits for the activity to finish re-kitting, dismisses the progress dialog, then two seconds
 * later refreshes the user view if that fragment is showing.
 */
package com.eltevio.management

import android.app.ProgressDialog
import android.util.Log

import com.eltevio.management.fragment.UserModeFragment

import kotlinx.coroutines.delay

suspend fun reKittingNotificationCoroutine(activity: MainActivity, progressDialog: ProgressDialog) {
    delay(1)
    activity.waitReKittingComplete()
    progressDialog.dismiss()

    delay(2000)

    // Read after the pause, so this is whichever fragment is current then.
    val fragment = activity.currentFragment
    Log.i(activity.TAG, "getCurrentFragment : $fragment")
    if (fragment is UserModeFragment) {
        activity.updateUserFragment()
    }

    delay(1)
}
