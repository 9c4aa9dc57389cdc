package com.eltevio.management.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Runs both tasks concurrently; registration succeeds only if both report success.
suspend fun TerminalSyncFragment.runMultiTasks(scope: CoroutineScope) {
    val waitProgressDialogResultTask = scope.async { waitProgressDialogResult() }
    val registrationTerminalTask = scope.async { registrationTerminal() }

    // awaitAll rethrows the first failure, which leaves registrationTerminalTaskResult unchanged.
    val result = awaitAll(waitProgressDialogResultTask, registrationTerminalTask)
    // Index 0 holds the dialog wait result and index 1 the registration result.
    registrationTerminalTaskResult = result[0] && result[1]

}
