/*
 * Hosts three tab pages in a ViewPager2 and forwards each service notification to the child page
 * of the right type, found through findPage; a notification whose page does not exist is dropped.
 * Server setting changes run as two coroutines at once. waitProgressSettingChangeDialogResult
 * shows a progress dialog and loops until isSettingChanging clears. executeSettingChange sends the
 * requests and loops until both completion flags are true. Both loops poll every waitInterval,
 * treat the dialog's isAction as a stop signal and give up after settingChangeWaitCount polls.
 * Sync result messages collect in one dialog while it is open.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.eltevio.management.MainActivity
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.networkinfo.NetworkInfo
import com.eltevio.management.ui_utility.ProgressDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.delay

/**
 * The screen of a terminal not yet registered with the server: tabs for the terminal sync, the
 * terminal information and the network. MainActivity hands it the service's notifications
 * (MainActivityInfoGetterListener), which it passes on to its tabs, and runs the server setting
 * changes through it (MainMenuFragmentMultiTasksSettingChange.kt).
 */
class MainMenuFragment : Fragment(), TerminalSyncFragment.SyncTerminalFragmentListener {

    private val TAG = MainMenuFragment::class.java.simpleName

    /**
     * Ordinals are the tab positions: they index the title array, pick the page in the adapter and
     * set the current tab after a sync.
     */
    enum class MenuTittle {
        TERMINAL_SYNC,
        TERMINAL_INFO,
        NETWORK
    }

    private val managementContext: Context? = ManagementApp.context
    private var mainMenuFragmentView: View? = null
    private var mainMenuViewPager: ViewPager2? = null
    /**
     * Starts with one blank per tab, so tab labels exist even when the string array cannot be
     * loaded. The loaded array may differ in length, which the tab mediator guards.
     */
    private var tittle: Array<String> = Array(MenuTittle.values().size) { "" }
    private var resultDialog: AlertDialog? = null
    /**
     * Text of the open result dialog, grown by each message that arrives while it is shown.
     */
    private var resultMessage = ""

    /* *************************************************
    * Server setting change (MainMenuFragmentMultiTasksSettingChange.kt)
    * ***************************************************/
    var settingChangeResult = false
    /**
     * Set true up front for any part not being changed, otherwise through
     * setIsSetServerIpCompleted and setIsSetServerPortCompleted. executeSettingChange waits until
     * both this and the port flag are true.
     */
    private var isSetServerIpCompleted = false
    private var isSetServerPortCompleted = false
    /**
     * True from the start of either setting-change method until executeSettingChange's finally
     * block; the progress wait ends when it turns false.
     */
    private var isSettingChanging = false
    /**
     * Created by waitProgressSettingChangeDialogResult. executeSettingChange reads its isAction
     * with a null check, because the dialog may not exist yet when it starts polling.
     */
    private var settingChangeProgressDialog: ProgressDialogFragment? = null
    private val waitInterval = 100L
    /**
     * Loops stop once count exceeds this, that is after 301 polls of 100 ms.
     */
    private val settingChangeWaitCount = 300    // about 30 s

    /**
     * MainActivity hands the service's notifications to the main menu it knows, so a restored
     * main menu makes itself known as well.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.mainMenuFragment = this
    }

    override fun onDestroy() {
        val mainActivity = activity as? MainActivity
        // Cleared only when it still points here, so a newer main menu already registered is kept.
        if (mainActivity != null && mainActivity.mainMenuFragment === this) {
            mainActivity.mainMenuFragment = null
        }
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            mainMenuFragmentView = inflater.inflate(R.layout.fragment_main_menu, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mainMenuFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            tittle = managementContext!!.resources.getStringArray(R.array.MAIN_MENU_TITTLE)
            val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout_main)
            mainMenuViewPager = view.findViewById(R.id.view_pager_main)
            // Every tab stays created, so notifications reach the pages not shown.
            mainMenuViewPager!!.offscreenPageLimit = MenuTittle.values().size - 1
            mainMenuViewPager!!.adapter = MainMenuFragmentAdapter(this)
            // A title array shorter than the tab count leaves the extra tabs unlabelled.
            TabLayoutMediator(tabLayout, mainMenuViewPager!!) { tab, position ->
                tab.text = if (position < tittle.size) tittle[position] else ""
            }.attach()
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view; dropping the references keeps the destroyed views
        // from being reached through them.
        mainMenuViewPager = null
        mainMenuFragmentView = null
    }

    private class MainMenuFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = MenuTittle.values().size

        /**
         * Any position other than the first two, including NETWORK, gets the network page.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            MenuTittle.TERMINAL_SYNC.ordinal -> TerminalSyncFragment()
            MenuTittle.TERMINAL_INFO.ordinal -> TerminalInfoFragment()
            else -> WifiSettingFragment()
        }
    }

    /**
     * The tab pages are children of this fragment; one of each kind exists while it is shown.
     */
    private inline fun <reified T : Fragment> findPage(): T? {
        return try {
            // Before attach or after detach no lookup is made; callers get null and skip the
            // notification.
            if (!isAdded) null else childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /* *************************************************
    * Notifications from the service
    * ***************************************************/

    fun startServerCompletedNotify(ip: String, port: Int) {
        findPage<TerminalSyncFragment>()?.startServerCompletedNotify(ip, port)
    }

    fun initializeTerminalSyncFragmentInfo() {
        findPage<TerminalSyncFragment>()?.setTerminalInfo()
    }

    fun initializeTerminalInfoFragment() {
        findPage<TerminalInfoFragment>()?.initSetSyncedTerminalInfoTextViews()
    }

    fun syncStartCompletedNotify() {
        findPage<TerminalSyncFragment>()?.syncStartCompletedNotify()
    }

    fun syncStartError(error: String) {
        findPage<TerminalSyncFragment>()?.syncStartError(error)
    }

    fun setNetworkInfo(networkInfo: NetworkInfo) {
        findPage<WifiSettingFragment>()?.setNetworkInfo(networkInfo)
    }

    fun setNetworkLostInfo() {
        findPage<WifiSettingFragment>()?.setNetworkLostInfo()
    }

    /**
     * Terminal information is shown on both the info and the sync page, so both are refreshed.
     */
    fun setTerminalInfoUpdateRequest() {
        findPage<TerminalInfoFragment>()?.setSyncedTerminalInfoTextViews()
        findPage<TerminalSyncFragment>()?.setTerminalInfo()
    }

    fun setIsSetServerIpCompleted(isCompleted: Boolean) {
        isSetServerIpCompleted = isCompleted
    }

    fun setIsSetServerPortCompleted(isCompleted: Boolean) {
        isSetServerPortCompleted = isCompleted
    }

    fun setRegistrationQrInfoCompletedNotification() {
        findPage<TerminalSyncFragment>()?.setRegistrationQrInfoCompleted()
        findPage<TerminalInfoFragment>()?.setSyncedTerminalInfoTextViews()
    }

    /* *************************************************
    * TerminalSyncFragment.SyncTerminalFragmentListener
    * ***************************************************/

    override fun onSyncCompleted() {
        // Closes the sync page's progress dialog and re-enables its sync button before refreshing
        // both pages.
        val terminalSyncFragment = findPage<TerminalSyncFragment>()
        terminalSyncFragment?.dismissProgressDialog()
        terminalSyncFragment?.setExecuteSyncButtonState(true)
        terminalSyncFragment?.setTerminalInfo()
        findPage<TerminalInfoFragment>()?.setSyncedTerminalInfoTextViews()
        // The registered terminal's information is shown.
        mainMenuViewPager?.currentItem = MenuTittle.TERMINAL_INFO.ordinal
    }

    /**
     * Messages that arrive while one is shown are added to it. Closing the message opens the
     * help window when a failed sync asked for it.
     */
    override fun onSyncResultMessage(message: String) {
        try {
            // A second message while the first is open extends the shown text, so "A" then "B"
            // reads A and B on two lines.
            if (resultDialog?.isShowing == true) {
                resultMessage += "\n" + message
                resultDialog!!.setMessage(resultMessage)
                return
            }
            resultMessage = message
            // Not cancelable, so it closes only through OK, the one place the help window request
            // is checked.
            resultDialog = AlertDialog.Builder(requireContext())
                .setMessage(resultMessage)
                .setPositiveButton(managementContext!!.getString(R.string.LABEL_OK)) { _, _ ->
                    val terminalSyncFragment = findPage<TerminalSyncFragment>()
                    // The sync page is looked up when OK is pressed, not when the dialog was
                    // built, so a page recreated meanwhile is used.
                    if (terminalSyncFragment != null && terminalSyncFragment.isHelpWindowRequest) {
                        terminalSyncFragment.showHelpWindow()
                    }
                }
                .setCancelable(false)
                .create()
            resultDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* *************************************************
    * Server setting change
    * ***************************************************/

    /**
     * Shows the progress dialog and waits until the change has ended. False when it did not end
     * within the wait or the dialog was cancelled.
     */
    suspend fun waitProgressSettingChangeDialogResult(): Boolean {
        var ret: Boolean
        try {
            // Set here as well, so the wait cannot end before executeSettingChange has started.
            isSettingChanging = true
            settingChangeProgressDialog = ProgressDialogFragment(
                managementContext!!.getString(R.string.LABEL_APPLYING_SETTINGS),
                Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0.0f, 0.0f, false
            )
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.add(settingChangeProgressDialog!!, null)
            // Allows adding the dialog even after the activity state was saved; the dialog is then
            // not restored with that state.
            transaction.commitAllowingStateLoss()

            var count = 0
            while (isSettingChanging) {
                delay(waitInterval)
                // isAction from the dialog ends the wait early with isSettingChanging normally
                // still true, so the result is false unless the change finished in that same
                // interval.
                if (settingChangeProgressDialog!!.isAction) {
                    break
                }
                count++
                if (count > settingChangeWaitCount) {
                    break
                }
            }
            // True whenever executeSettingChange has reached its finally block, even when the
            // change itself failed; its own return value tells success.
            ret = !isSettingChanging
        } catch (e: Exception) {
            e.printStackTrace()
            ret = false
        }
        try {
            settingChangeProgressDialog?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Sends the changed server IP and task port to the service and waits until it reports each
     * one set. True when every requested change was reported within the wait.
     */
    suspend fun executeSettingChange(info: SettingFragment.NetworkSetChangeInfo): Boolean {
        var ret = false
        try {
            isSettingChanging = true
            // Parts not being changed count as done from the start: if only the port changed, the
            // IP flag is true and the loop waits for the port alone.
            isSetServerIpCompleted = !info.isIpChanged
            isSetServerPortCompleted = !info.isPortChanged
            if (info.isIpChanged) {
                BroadcastToManagementService.INSTANCE.setServerIpRequest(info.newIp)
            }
            if (info.isPortChanged) {
                BroadcastToManagementService.INSTANCE.setServerPortRequest(info.newPort)
            }
            var count = 0
            // Loops until both flags are true, the dialog reports isAction, or the poll count runs
            // out.
            while (!(isSetServerIpCompleted && isSetServerPortCompleted)) {
                delay(waitInterval)
                if (settingChangeProgressDialog?.isAction == true) {
                    break
                }
                count++
                if (count > settingChangeWaitCount) {
                    Log.i(TAG, "executeSettingChange: timeout")
                    break
                }
            }
            ret = isSetServerIpCompleted && isSetServerPortCompleted
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Cleared on every exit, including exceptions, so the progress wait loop ends.
            isSettingChanging = false
        }
        if (ret) {
            findPage<TerminalInfoFragment>()?.setCommunicationSettingInfo()
            findPage<TerminalSyncFragment>()?.setTerminalInfo()
        } else {
            // The rejection goes through the result dialog, so it is appended if a sync message is
            // already shown.
            onSyncResultMessage(managementContext!!.getString(R.string.LABEL_SETTING_CHANGE_REJECT))
        }
        return ret
    }
}
