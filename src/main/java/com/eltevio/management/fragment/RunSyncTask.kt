/*
 * Runs one sync attempt from a TerminalSyncFragment. It shows a progress dialog, starts the server
 * and, if that works, awaits multiTasks and then reads the fragment's
 * registrationTerminalTaskResult flag. On success it reports completion to the listener and
 * returns early. Both failure paths fall through to one shared block that reports failure,
 * dismisses the dialog and re-enables the sync button. isHelpWindowRequest ends false after
 * success and true after any failure.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.view.Gravity
import com.eltevio.management.R
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.ui_utility.ProgressDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

suspend fun TerminalSyncFragment.runSyncTask(scope: CoroutineScope, context: Context) {
    try {
        progressDialogFragment = ProgressDialogFragment(
            context.getString(R.string.LABEL_NOW_SYNC),
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0.0f, 0.0f, false
        )
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(progressDialogFragment!!, null)
        fragmentTransaction.commit()

        // commit() only schedules the transaction, so suspending briefly lets the dialog be added
        // before the server starts.
        delay(1)

        if (startServer()) {

            // The outcome is read afterwards from registrationTerminalTaskResult, a fragment
            // field, not from this await's return value.
            scope.async { multiTasks() }.await()

            if (!registrationTerminalTaskResult) {
                BroadcastToManagementService.INSTANCE.stopAllPortServer()
                // Waits one second after stopping all port servers, then falls through to the
                // shared failure block below.
                delay(1000)
            } else {
                isHelpWindowRequest = false
                syncTerminalFragmentListener!!.onSyncCompleted()
                // Returning here skips the failure block, so this function leaves the progress
                // dialog in place on success.
                return
            }

        } else {
            BroadcastToManagementService.INSTANCE.setSyncStartError(
                context.getString(
                    R.string.START_SERVER_ERROR
                )
            )
            delay(200)
            progressDialogFragment!!.dismiss()
        }
        // Reached both when registration failed and when the server did not start.
        syncTerminalFragmentListener!!.onSyncResultMessage(
            managementContext!!.getString(R.string.LABEL_FAILURE_SYNC)
        )
        dismissProgressDialog()
        isHelpWindowRequest = true
        setExecuteSyncButtonState(true)
        BroadcastToManagementService.INSTANCE.getSyncStartErrorRequest()
    } catch (e: Exception) {
        // Any exception ends with the dialog dismissed, an update failure message and the sync
        // button re-enabled for a retry.
        e.printStackTrace()
        dismissProgressDialog()
        syncTerminalFragmentListener!!.onSyncResultMessage(
            managementContext!!.getString(R.string.LABEL_FAILURE_UPDATE)
        )
        isHelpWindowRequest = true
        setExecuteSyncButtonState(true)
    }
}
