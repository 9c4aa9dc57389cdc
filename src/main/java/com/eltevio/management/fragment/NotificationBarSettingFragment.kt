/*
 * Shows one switch row per MenuLabel entry and stores the switch states in a JSON file named by a
 * string resource. When the view is created, getSettingData loads the stored array, creates or
 * realigns it against MenuLabel, and builds matching display rows with titles from a string array.
 * On a switch change, the listener calls NoticeBarSettingManager for the display and enable rows,
 * copies every enabled flag from displayData into settings, and writes the whole array back.
 * settings and displayData are index-aligned with MenuLabel and stay null until setViews has run.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.NotificationBarDisplayData
import com.eltevio.management.data.NotificationBarSettingData
import com.eltevio.management.service.control.NoticeBarSettingManager

import com.fasterxml.jackson.core.type.TypeReference

class NotificationBarSettingFragment : Fragment() {

    val noticeBarSettingManager = NoticeBarSettingManager()
    private val managementAppContext: Context? = ManagementApp.context
    /**
     * Resolved when the fragment is constructed, so construction throws if ManagementApp.context
     * is still null.
     */
    val fileName: String = managementAppContext!!.getString(R.string.notificationBarSettingFilename)
    lateinit var notificationBarSettingView: View
    lateinit var notificationBarRecyclerView: RecyclerView
    var settings: ArrayList<NotificationBarSettingData>? = null
    var displayData: ArrayList<NotificationBarDisplayData>? = null
    /**
     * Returns the display rows and, as a side effect, sets settings to the aligned stored array
     * that the switch listener later saves.
     */
    private fun getSettingData(): ArrayList<NotificationBarDisplayData> {
        val settingData = ManagementApp.jsonFileManager.loadDataArray(
            managementAppContext!!,
            object : TypeReference<ArrayList<NotificationBarSettingData>>() {
            },
            fileName
        )

        // With nothing stored, each MenuLabel gets one enabled entry in enum order. This branch
        // does not save, so the file is first written on a switch change.
        if (settingData.isEmpty()) {
            for (i in NotificationBarSettingData.MenuLabel.values().indices) {
                NotificationBarSettingData().apply {
                    label =
                        NotificationBarSettingData.MenuLabel.getItem(i).label
                    enabled = true
                    settingData.add(this)
                }
            }
        } else {
            // A stored array shorter than MenuLabel (one saved before a label was added) gets
            // the missing entries enabled, as with nothing stored. Labels are rewritten from the
            // enum by position, so entries are matched by index, not by their stored label.
            for (i in NotificationBarSettingData.MenuLabel.values().indices) {
                // For example, two stored entries and three labels: at i = 2 the size is 2, so an
                // enabled entry is appended before its label is set.
                if (i == settingData.size) settingData.add(NotificationBarSettingData(enabled = true))
                settingData[i].label =
                    NotificationBarSettingData.MenuLabel.getItem(i).label
            }
            //更新標籤後存檔案
            ManagementApp.jsonFileManager.saveDataArray(
                managementAppContext,
                settingData,
                fileName
            )
        }
        settings = settingData
        val displayData = ArrayList<NotificationBarDisplayData>()
        // Titles are read by position, so this array needs at least as many items as MenuLabel. A
        // shorter one throws here, setViews catches it, and no adapter is attached.
        val buttonTittle =
            managementAppContext.resources.getStringArray(R.array.NOTIFICATION_BAR_SETTING_TITTLE)

        for (i in NotificationBarSettingData.MenuLabel.values().indices) {
            NotificationBarDisplayData().apply {
                displayLabel = buttonTittle[i]
                enabled = settingData[i].enabled
                displayData.add(this)
            }
        }
        return displayData
    }

    /**
     * Rows are matched to MenuLabel by adapter position compared with ordinal, which holds because
     * the rows are built in enum order.
     */
    private fun onFunctionSwitchChangeListener(): NotificationBarRecyclerViewAdapter.OnSwitchChangeListener {
        return object : NotificationBarRecyclerViewAdapter.OnSwitchChangeListener {
            override fun onSwitchChange(isChecked: Boolean, position: Int) {
                try {
                    when (position) {
                        NotificationBarSettingData.MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal -> {
                            noticeBarSettingManager.setDisplayNotificationBar(
                                activity as AppCompatActivity,
                                isChecked
                            )
                        }
                        NotificationBarSettingData.MenuLabel.ENABLE_NOTIFICATION_BAR.ordinal -> {
                            // The manager gets the inverted switch state for this row.
                            noticeBarSettingManager.setEnableNotificationBar(!isChecked)
                        }
                    }

                    // Every flag is copied, not just the changed one, because displayData is the
                    // list handed to the adapter and the switch states are read from there.
                    for (i in NotificationBarSettingData.MenuLabel.values().indices) {
                        settings!![i].enabled = displayData!![i].enabled
                    }

                    ManagementApp.jsonFileManager.saveDataArray(
                        managementAppContext!!,
                        settings!!,
                        fileName
                    )
                } catch (e: Exception) {
                    // Failures are only logged, so the switch keeps the state the user set even if
                    // it was not applied or saved.
                    e.printStackTrace()
                }


            }
        }
    }

    /**
     * The cast requires the host to be an AppCompatActivity. The up arrow appears only when that
     * activity has an action bar.
     */
    private fun setBackButton() {
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setViews() {
        try {
            displayData = getSettingData()

            val manager = LinearLayoutManager(notificationBarSettingView.context)
            // The adapter receives the same list object that the listener later reads through
            // displayData.
            val adapter = NotificationBarRecyclerViewAdapter(displayData!!)

            notificationBarRecyclerView.apply {
                layoutManager = manager
                this.adapter = adapter
                addItemDecoration(
                    DividerItemDecoration(
                        context,
                        manager.orientation
                    )
                )
            }

            // Attached after the adapter is in place, so no change can reach the listener before
            // settings and displayData are set.
            adapter.setOnSwitchChangeListener(onFunctionSwitchChangeListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        try {
            notificationBarSettingView =
                inflater.inflate(R.layout.fragment_function_menu, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return notificationBarSettingView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before setViews, which configures this lateinit RecyclerView.
        notificationBarRecyclerView = notificationBarSettingView.findViewById(R.id.functionMenuRecyclerView)

        setBackButton()
        setViews()
    }
}
