/*
 * Shows stored terminal and server settings in this fragment's text views. Once the view is
 * created, initSetSyncedTerminalInfoTextViews binds one TextView per SyncedTerminalInfo entry,
 * indexed by ordinal, and blanks them all except the serial number. onResume then fills every
 * entry through getAppDataInfo, and setCommunicationSettingInfo refreshes only the server IP and
 * port. Every update first passes checkAppActive, which depends on isViewShowed and the current
 * activity name, then runs on the main dispatcher with exceptions caught and printed.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.eltevio.management.ManagementApp
import com.eltevio.management.MyLifecycleListener
import com.eltevio.management.R
import com.eltevio.management.data.ConstData
import com.eltevio.management.data.ManagementAppDataManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TerminalInfoFragment : Fragment() {
    private var terminalInfoFragmentView: View? = null
    /**
     * One slot per SyncedTerminalInfo value, indexed by ordinal; slots stay null until
     * initSetSyncedTerminalInfoTextViews binds them, and both refresh methods dereference them
     * with !!.
     */
    private var syncedTerminalInfoTextViews = Array<TextView?>(ConstData.SyncedTerminalInfo.values().size) { null }
    val TAG: String = "TerminalInfoFragment"
    companion object {
        private const val ARG_SCANNER_OBJECT = "arg_scanner_object"
    }
    /**
     * Set true in onCreateView and false in onDestroy; checkAppActive requires it, so no update
     * runs before the layout has been inflated.
     */
    var isViewShowed: Boolean = false
    /**
     * Read once when the fragment is constructed and used only for the blank label lookups, which
     * throw inside their catch blocks if it is null.
     */
    val managementContext: Context? = ManagementApp.context
    /**
     * Compared with the name returned by MyLifecycleListener.getCurrentActivityName() in
     * checkAppActive.
     */
    private val mainActivityName = "com.eltevio.management" + ".MainActivity"

    // True only while this fragment's view is shown and MainActivity is the current activity
    private fun checkAppActive(): Boolean{
        // Any exception from the activity-name lookup is printed and treated as inactive.
        return try {
            val currentActivityName = MyLifecycleListener.getCurrentActivityName()
            if (isViewShowed && currentActivityName == mainActivityName){
                true
            }else{
                false
            }
        }catch (e: Exception){
            e.printStackTrace()
            false
        }
    }

    // Returns the stored value displayed at the given SyncedTerminalInfo position
    private fun getAppDataInfo(infoMode: Int): String {
        // Each branch maps a display position to a ManagementAppDataManager.Info ordinal and casts
        // the stored value, so a value of another type throws ClassCastException to the caller.
        if (infoMode == ConstData.SyncedTerminalInfo.TERMINAL_NAME.ordinal) {
            return ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.TERMINAL_NAME.ordinal) as String
        }else if (infoMode == ConstData.SyncedTerminalInfo.TERMINAL_NUMBER.ordinal){
            return ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.TERMINAL_NO.ordinal) as String
        }else if (infoMode == ConstData.SyncedTerminalInfo.CONTROL_NUMBER.ordinal){
            return ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.CONTROL_NUMBER.ordinal) as String
        }else if (infoMode == ConstData.SyncedTerminalInfo.SERIAL_NUMBER.ordinal){
            return ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERIAL_NUMBER.ordinal) as String
        }else if (infoMode == ConstData.SyncedTerminalInfo.GROUP_NAME.ordinal){
            return ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.MAIN_GROUP.ordinal) as String
        }else if (infoMode == ConstData.SyncedTerminalInfo.SERVER_IP.ordinal){
            return ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_IP_ADDRESS.ordinal) as String
        }else if (infoMode == ConstData.SyncedTerminalInfo.SERVER_PORT.ordinal){
            // The port is stored as an Int and turned into text, so 8080 gives "8080" and 0 gives
            // "0", which the caller then shows as the blank label.
            return (ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal) as Int).toString()
        }else if (infoMode == ConstData.SyncedTerminalInfo.LAST_SYNC_TIME.ordinal){
            return ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.LAST_SYNC_TIME.ordinal) as String
        }else{
            // Positions without a mapping yield an empty string, which
            // setSyncedTerminalInfoTextViews also shows as the blank label.
            return ""
        }
    }

    fun initSetSyncedTerminalInfoTextViews(){
        if (checkAppActive()){
            // Work is posted to the main dispatcher because it touches views; the active check
            // runs before the post, not inside the coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                try{
                    for (i in 0 until ConstData.SyncedTerminalInfo.values().size){
                        // Index i gets its view id through getItem(i), so the array order follows
                        // the enum ordinals used by getAppDataInfo.
                        syncedTerminalInfoTextViews[i] = terminalInfoFragmentView!!.findViewById(ConstData.SyncedTerminalInfo.getItem(i).textViewId)
                        syncedTerminalInfoTextViews[i]!!.text = managementContext!!.getString(R.string.LABEL_BLANK)
                    }
                    // The serial number is written straight from storage, without the empty or "0"
                    // check that setSyncedTerminalInfoTextViews applies.
                    syncedTerminalInfoTextViews[ConstData.SyncedTerminalInfo.SERIAL_NUMBER.ordinal]!!.text = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERIAL_NUMBER.ordinal) as String
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            terminalInfoFragmentView = inflater.inflate(R.layout.fragment_terminal_info, container, false)
            isViewShowed = true
            Log.i(TAG, "isViewShowed true")
        }catch (e: Exception){
            e.printStackTrace()
        }
        return terminalInfoFragmentView!!
    }

    override fun onDestroy() {
        isViewShowed = false
        Log.i(TAG, "isViewShowed false")
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view; isViewShowed keeps its value until onDestroy.
        terminalInfoFragmentView = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes every field each time the fragment comes back to the foreground; this
        // coroutine is launched after the binding one from onViewCreated on the same dispatcher.
        setSyncedTerminalInfoTextViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Binding runs once per created view, so a view recreated after a back-stack return is
            // bound again to its new TextViews.
            initSetSyncedTerminalInfoTextViews()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    public fun setCommunicationSettingInfo(){
        // Updates only the communication settings and does nothing while checkAppActive is false.
        if (checkAppActive()){
            CoroutineScope(Dispatchers.Main).launch {
                try{
                    syncedTerminalInfoTextViews[ConstData.SyncedTerminalInfo.SERVER_IP.ordinal]!!.text = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_IP_ADDRESS.ordinal) as String
                    // An unset port (0) is shown as the blank label, as in setSyncedTerminalInfoTextViews.
                    syncedTerminalInfoTextViews[ConstData.SyncedTerminalInfo.SERVER_PORT.ordinal]!!.text = (ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal) as Int).let { if (it != 0) it.toString() else managementContext!!.getString(R.string.LABEL_BLANK) }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    public fun setSyncedTerminalInfoTextViews(){
        if (checkAppActive()){
            CoroutineScope(Dispatchers.Main).launch {
                try{
                    for (i in 0 until ConstData.SyncedTerminalInfo.values().size){
                        // Empty or "0" values are shown as the blank label
                        if (getAppDataInfo(i) != "" && getAppDataInfo(i) != "0"){
                            syncedTerminalInfoTextViews[i]!!.text = getAppDataInfo(i)
                        }else{
                            syncedTerminalInfoTextViews[i]!!.text = managementContext!!.getString(R.string.LABEL_BLANK)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }
}
