/*
 * Loads the app launch items on the IO dispatcher, then on the main thread binds the fragment's
 * recycler view and sets up its views and buttons; any exception is printed and the progress
 * dialog dismissed.
 */
package com.eltevio.management.fragment

import android.app.ProgressDialog
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadAppLaunchList(
    fragment: EltevioAppLauncherSettingFragment,
    progressDialog: ProgressDialog
) {
    try {
        delay(1)

        // The views are set up only after this loading finishes.
        withContext(Dispatchers.IO) { loadAppLaunchItems(fragment) }

        withContext(Dispatchers.Main) {
            fragment.recyclerView = fragment.fragmentView.findViewById<RecyclerView>(R.id.appLaunchListRecyclerView)
            fragment.setViews()
            fragment.setButton()
            fragment.setBackButton()
        }
        // This runs after the main-thread block returns, so recyclerView is already assigned.
        fragment.recyclerView.addOnLayoutChangeListener(AppLaunchLayoutChangeListener(fragment))
    } catch (e: Exception) {
        e.printStackTrace()
        progressDialog.dismiss()
    }
}
