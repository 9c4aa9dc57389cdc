/*
 * Shows the stored server and device IP addresses side by side, each split into four parts, and
 * reports whether they agree. onViewCreated drives everything through setTextViews: setIpInfo and
 * setDeviceIpInfo split the strings held by ManagementApp.managementAppDataManager into
 * serverIpInfo and deviceIpInfo, and the parts are written into TextViews found through the two
 * enums' ids. checkIp then compares the shown texts. If they match, LABEL_CHECK_COM is shown;
 * otherwise changeColor marks the differing parts red and LABEL_IP_NG is shown. The fragment also
 * turns on the action bar's up button and removes one item from the options menu.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ManagementAppDataManager

class SyncHelpFragment : Fragment(){

    lateinit var syncHelpFragmentView: View
    private val managementContext: Context? = ManagementApp.context

    /**
     * Holds one part per server TextView. The parts stay empty strings when the stored address is
     * empty.
     */
    private val serverIpInfo: Array<String> = Array(ServerIpTextView.values().size) { "" }
    private val deviceIpInfo: Array<String> = Array(DeviceIpTextView.values().size) { "" }

    lateinit var textViewErrorMessage: TextView

    enum class ServerIpTextView(val number: Int, val id: Int){
        SERVER_IP_1(0, R.id.textView_server_ip_address_1),
        SERVER_IP_2(1, R.id.textView_server_ip_address_2),
        SERVER_IP_3(2, R.id.textView_server_ip_address_3),
        SERVER_IP_4(3, R.id.textView_server_ip_address_4);
        companion object{
            /**
             * Looks up the entry whose number equals value and throws NotFoundException if there
             * is none. Because the numbers run from 0 to 3, every array index in setTextViews
             * finds an entry.
             */
            fun getItem(value: Int): ServerIpTextView = values().firstOrNull { it.number == value } ?: throw Resources.NotFoundException()
        }
    }
    /**
     * Stays all null until setTextViews fills it, so checkIp and changeColor only work after that
     * loop has run.
     */
    private val serverIpComponent = arrayOfNulls<TextView>(ServerIpTextView.values().size)

    enum class DeviceIpTextView(val number: Int, val id: Int){
        DEVICE_IP_1(0, R.id.textView_device_ip_address_1),
        DEVICE_IP_2(1, R.id.textView_device_ip_address_2),
        DEVICE_IP_3(2, R.id.textView_device_ip_address_3),
        DEVICE_IP_4(3, R.id.textView_device_ip_address_4);
        companion object{
            fun getItem(value: Int): DeviceIpTextView = values().firstOrNull { it.number == value } ?: throw Resources.NotFoundException()
        }
    }
    private val deviceIpComponent = arrayOfNulls<TextView>(DeviceIpTextView.values().size)

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?): View {
        try{
            // Inflate the layout for this fragment
            syncHelpFragmentView = inflater.inflate(R.layout.fragment_sync_help, container, false)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return syncHelpFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu would not be invoked for this fragment, and the
        // menu item would not be removed.
        setHasOptionsMenu(true)
        setViews()
        setBackButton()
    }

    private fun setViews(){
        setTextViews()
    }

    private fun setTextViews(){
        try {
            textViewErrorMessage = syncHelpFragmentView.findViewById(R.id.textView_error_message)
            // The parts must be parsed before the loop below, which copies serverIpInfo into the
            // views.
            setIpInfo()
            for (i in serverIpComponent.indices) {
                serverIpComponent[i] = syncHelpFragmentView.findViewById(ServerIpTextView.getItem(i).id)
                serverIpComponent[i]!!.text = serverIpInfo[i]
            }
            setDeviceIpInfo()
            for (i in deviceIpComponent.indices) {
                deviceIpComponent[i] = syncHelpFragmentView.findViewById(DeviceIpTextView.getItem(i).id)
                deviceIpComponent[i]!!.text = deviceIpInfo[i]
            }
            // checkIp reads the text already placed in the views, so both fill loops above must
            // have finished.
            if (checkIp()) textViewErrorMessage.text = managementContext!!.getString(R.string.LABEL_CHECK_COM)
            else{
                changeColor()
                textViewErrorMessage.text = managementContext!!.getString(R.string.LABEL_IP_NG)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun setIpInfo(){
        try {
            val managementAppDataManager = ManagementApp.managementAppDataManager
            val ipAddress: String = managementAppDataManager!![ManagementAppDataManager.Info.SERVER_IP_ADDRESS.ordinal] as String
            // Each slot stores the index of one separator found in the address. The last slot is
            // never written, because the final part runs to the end of the string.
            val separate = IntArray(serverIpInfo.size)
            if (ipAddress != "") {
                for (i in serverIpInfo.indices) {
                    if (i == 0) {
                        separate[i] = ipAddress.indexOf(managementContext!!.getString(R.string.IP_SEPARATOR))
                        serverIpInfo[i] = ipAddress.substring(0, separate[i])
                    } else if (i == serverIpInfo.lastIndex) {
                        serverIpInfo[i] = ipAddress.substring(separate[i - 1] + 1, ipAddress.length)
                    } else {
                        separate[i] = ipAddress.indexOf(managementContext!!.getString(R.string.IP_SEPARATOR), separate[i - 1] + 1)
                        serverIpInfo[i] = ipAddress.substring(separate[i - 1] + 1, separate[i])
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Splits the device address into deviceIpInfo using the same steps as setIpInfo.
     */
    private fun setDeviceIpInfo(){
        try {
            val managementAppDataManager = ManagementApp.managementAppDataManager
            val ipAddress: String = managementAppDataManager!![ManagementAppDataManager.Info.DEVICE_IP_ADDRESS.ordinal] as String
            val separate = IntArray(deviceIpInfo.size)
            if (ipAddress != "") {
                for (i in deviceIpInfo.indices) {
                    if (i == 0) {
                        separate[i] = ipAddress.indexOf(managementContext!!.getString(R.string.IP_SEPARATOR))
                        deviceIpInfo[i] = ipAddress.substring(0, separate[i])
                    } else if (i == deviceIpInfo.lastIndex) {
                        deviceIpInfo[i] = ipAddress.substring(separate[i - 1] + 1, ipAddress.length)
                    } else {
                        separate[i] = ipAddress.indexOf(managementContext!!.getString(R.string.IP_SEPARATOR), separate[i - 1] + 1)
                        deviceIpInfo[i] = ipAddress.substring(separate[i - 1] + 1, separate[i])
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun checkIp(): Boolean{
        try {
            for (i in 0..serverIpComponent.size - 2) {
                if (serverIpComponent[i]!!.text != deviceIpComponent[i]!!.text) return false
            }
            return true
        }catch (e: Exception){
            e.printStackTrace()
            // Any exception here is reported as a mismatch.
            return false
        }
    }

    private fun changeColor(){
        try {
            // Uses the same range and test as checkIp, so exactly the parts that made checkIp fail
            // are colored red.
            for (i in 0..serverIpComponent.size - 2) if (serverIpComponent[i]!!.text != deviceIpComponent[i]!!.text) {
                serverIpComponent[i]!!.setTextColor(Color.RED)
                deviceIpComponent[i]!!.setTextColor(Color.RED)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun setBackButton(){
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes this item from the menu while this fragment supplies it.
        menu.removeItem(R.id.server_communication_setting)
    }
}
