/*
 * When the view is created, the white list JSON file named by appWhiteListFilename is read and one
 * row is built for each StandardAppBootManager.App, with its label taken from the PackageManager.
 * setUpSwitchList puts the rows in fragment_function_menu's list and connects the adapter's switch
 * listener to a callback. Each switch change starts a coroutine on the IO dispatcher. The
 * coroutines wait on one Mutex, so saves run one after the other, each calling
 * StandardAppBootManager.setAppLaunchDisable with the row position. setUpSwitchList is internal so
 * that other switch screens using the same layout can share it.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.AppLaunchData
import com.eltevio.management.data.NotificationBarDisplayData
import com.eltevio.management.service.control.StandardAppBootManager
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * One switch per standard Android app (StandardAppBootManager.App order: settings, files, store);
 * a switch that is on allows the app to be launched.
 */
class AndroidAppLaunchFragment : Fragment() {

    /**
     * Read when the fragment is built. The !! uses throw if it is null, and onViewCreated's try
     * catches that, which leaves the list empty.
     */
    private val managementAppContext: Context? = ManagementApp.context
    private var displayData = ArrayList<NotificationBarDisplayData>()
    /**
     * One lock per fragment instance. A save started while another is running waits its turn, so
     * writes to the white list file never overlap.
     */
    private val saveLock = Mutex()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            // The shared fragment_function_menu layout supplies the RecyclerView that
            // setUpSwitchList looks up.
            inflater.inflate(R.layout.fragment_function_menu, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        try {
            // Rows are built in App.values() order, so a row position equals the App ordinal
            // passed to setAppLaunchDisable, e.g. row 2 is PLAY_STORE.
            displayData = getDisplayData()
            setUpSwitchList(view, displayData) { isChecked, position ->
                // The manager reads and writes the white list file, so it runs off the main thread,
                // one switch's save after the other.
                lifecycleScope.launch(Dispatchers.IO) {
                    saveLock.withLock {
                        try {
                            // A switch that is on means the app is allowed, so the disable flag is
                            // inverted: switching on passes false.
                            StandardAppBootManager().setAppLaunchDisable(!isChecked, position)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The when covers every App entry as an expression, so adding an App value without a branch
     * here fails to compile.
     */
    private fun getPackageName(app: StandardAppBootManager.App): String {
        return when (app) {
            StandardAppBootManager.App.SETTING -> managementAppContext!!.getString(R.string.SettingAppPackageName)
            StandardAppBootManager.App.FILE -> managementAppContext!!.getString(R.string.FilesAppPackageName)
            StandardAppBootManager.App.PLAY_STORE -> managementAppContext!!.getString(R.string.StoreAppPackageName)
        }
    }

    /**
     * The app's own label (the package name when it is not installed) and whether the white list
     * allows it; an app missing from the white list counts as allowed.
     */
    private fun getDisplayData(): ArrayList<NotificationBarDisplayData> {
        val context = managementAppContext!!
        val whiteList = ManagementApp.jsonFileManager.loadDataArray(
            context,
            object : TypeReference<ArrayList<AppLaunchData>>() {},
            context.getString(R.string.appWhiteListFilename)
        )
        val list = ArrayList<NotificationBarDisplayData>()
        for (app in StandardAppBootManager.App.values()) {
            val packageName = getPackageName(app)
            list.add(NotificationBarDisplayData().apply {
                displayLabel = getAppLabel(packageName)
                // A package absent from the white list shows as on; an entry whose checked is
                // false shows as off.
                enabled = whiteList.firstOrNull { it.packageName == packageName }?.checked ?: true
            })
        }
        return list
    }

    private fun getAppLabel(packageName: String): String {
        return try {
            val packageManager = managementAppContext!!.packageManager
            // MATCH_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept their
            // data. When the package is not found, an exception is thrown and caught below.
            val info = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
            packageManager.getApplicationLabel(info).toString()
        } catch (e: Exception) {
            // Any lookup failure shows the raw package name as the label.
            packageName
        }
    }
}

/**
 * Shows displayData as one switch per row in fragment_function_menu's list; a switch change is
 * handed to onSwitchChange with the row position.
 */
internal fun setUpSwitchList(
    view: View,
    displayData: ArrayList<NotificationBarDisplayData>,
    onSwitchChange: (isChecked: Boolean, position: Int) -> Unit
) {
    val recyclerView = view.findViewById<RecyclerView>(R.id.functionMenuRecyclerView)
    val manager = LinearLayoutManager(view.context)
    // The adapter shows the caller's displayData list, which is not copied.
    val adapter = NotificationBarRecyclerViewAdapter(displayData)
    recyclerView.layoutManager = manager
    recyclerView.adapter = adapter
    recyclerView.addItemDecoration(DividerItemDecoration(view.context, manager.orientation))
    // Turns the adapter's listener interface into the plain lambda that callers pass in.
    adapter.setOnSwitchChangeListener(object : NotificationBarRecyclerViewAdapter.OnSwitchChangeListener {
        override fun onSwitchChange(isChecked: Boolean, position: Int) = onSwitchChange(isChecked, position)
    })
}
