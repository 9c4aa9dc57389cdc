/*
 * Helpers shared by the UI tests for driving Robolectric screens and seeding state. They lay out a
 * RecyclerView so a row can be clicked, read the last dialog's message, and install a launchable
 * package in the shadow package manager. They also save and load JSON lists through the app's
 * jsonFileManager and make the app device owner. None of them keeps state; each works on the
 * Application or view it is given.
 */
package com.eltevio.management.ui

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.DeviceAdmin
import com.eltevio.management.ManagementApp
import com.fasterxml.jackson.core.type.TypeReference
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The row at position of a list, laid out first so that its holder exists. */
internal fun RecyclerView.row(position: Int): View {
    // Without a measure and layout pass no holders are bound and findViewHolderForAdapterPosition
    // returns null; a row that falls outside the 480 by 4000 pixel area still has no holder, and
    // the !! throws.
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The message of the dialog shown last. */
internal fun latestDialogMessage(): String =
    (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

/** An installed app with a launcher entry. */
internal fun installLaunchableApp(app: Application, packageName: String) {
    val pm = shadowOf(app.packageManager)
    // The PackageInfo carries an ApplicationInfo with the same package name, so package manager
    // lookups find a complete entry.
    pm.installPackage(PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
    })
    val component = ComponentName(packageName, "$packageName.Main")
    // The activity, named after the package, gets a MAIN and LAUNCHER filter, so launcher queries
    // list the app.
    pm.addActivityIfNotPresent(component)
    pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

internal fun <T : Any> saveList(app: Application, fileNameId: Int, list: List<T>) {
    // The list is copied into an ArrayList, the type that saveDataArray is given.
    ManagementApp.jsonFileManager.saveDataArray(app, ArrayList(list), app.getString(fileNameId))
}

/**
 * reified T lets the anonymous TypeReference carry the full ArrayList<T> type, so Jackson builds
 * elements of T rather than maps.
 */
internal inline fun <reified T : Any> loadList(app: Application, fileNameId: Int): ArrayList<T> =
    ManagementApp.jsonFileManager.loadDataArray(app, object : TypeReference<ArrayList<T>>() {}, app.getString(fileNameId))

/** The app as device owner, as on a terminal; its DevicePolicyManager and admin component. */
internal fun makeDeviceOwner(app: Application): Pair<DevicePolicyManager, ComponentName> {
    val dpm = app.getSystemService(DevicePolicyManager::class.java)
    val admin = ComponentName(app, DeviceAdmin::class.java)
    // The admin component is made active before it is set as device owner, as the system requires
    // of an owner.
    shadowOf(dpm).setActiveAdmin(admin)
    shadowOf(dpm).setDeviceOwner(admin)
    return dpm to admin
}
