package com.eltevio.management.fragment

import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.ui_utility.ProgressDialogFragment
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * Body of SettingFragment.kittingAgain(): shows the progress dialog, runs the re-kitting request
 * together with the wait for its completion, then leaves the settings screen on success or shows
 * the rejection on failure. ManagementApp.isKittingAgain is set by the caller before this runs.
 */
suspend fun kittingAgainBlock(fragment: SettingFragment) {
    try {
        fragment.progressDialogFragment = ProgressDialogFragment(
            fragment.managementContext!!.getString(R.string.LABEL_INITIALIZING_SETTINGS),
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0.0f, 0.0f, false
        )
        val fragmentTransaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.add(fragment.progressDialogFragment!!, null)
        fragmentTransaction.commit()

        // Lets the dialog transaction run before the request goes out.
        delay(1)

        fragment.multiTasksKittingAgain()

        if (fragment.kittingAgainResult) {
            // The main menu shows the reset terminal information when it is resumed.
            fragment.requireActivity().supportFragmentManager.popBackStack()
        } else {
            ManagementApp.isKittingAgain = false
            fragment.dismissProgressDialog()
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(fragment.managementContext!!.getString(R.string.LABEL_SETTING_CHANGE_REJECT))
                .setPositiveButton(fragment.managementContext!!.getString(R.string.LABEL_OK)) { _, _ -> }
                .setCancelable(true).create().show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ManagementApp.isKittingAgain = false
        fragment.dismissProgressDialog()
    }
}

/**
 * Runs the completion wait and the re-kitting request at the same time; the result is true only
 * when both succeed.
 */
suspend fun multiTasksKittingAgainBlock(fragment: SettingFragment) {
    coroutineScope {
        val waitProgressDialogResultTask = async { fragment.waitProgressKittingAgainDialogResult() }
        val kittingAgainTask = async { fragment.executeKittingAgain() }
        val results = awaitAll(waitProgressDialogResultTask, kittingAgainTask)
        fragment.kittingAgainResult = results[0] && results[1]
    }
}
