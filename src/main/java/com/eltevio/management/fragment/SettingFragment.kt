/*
 * Shows and edits the server address and task port, and starts a management-again request. The
 * layout is inflated into settingFragmentView, then setViews fills the address-block edit texts
 * and the port edit text from ManagementApp.managementAppDataManager and attaches a
 * ManagementInformationTextWatcher to each of them. Each watcher gets the update button, all edit
 * texts and the port text views. The update button joins the blocks and port into a
 * NetworkSetChangeInfo, pops this fragment off the back stack and hands the info to
 * settingFragmentListener. The management-again button asks for confirmation, then sets
 * ManagementApp.isKittingAgain and runs kittingAgainBlock on lifecycleScope; executeKittingAgain
 * and waitProgressKittingAgainDialogResult are the suspend helpers offered to that block.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.ui_utility.ProgressDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingFragment : Fragment(), ManagementInformationTextWatcher.Callback {

    private val TAG = SettingFragment::class.java.simpleName

    /**
     * Indexed by ManagementInformationEditView ordinal; slots stay null until setEditText fills
     * them.
     */
    private val editTexts: Array<EditText?> = arrayOfNulls(ManagementInformationEditView.values().size)
    private val textWatchers: Array<TextWatcher?> = arrayOfNulls(ManagementInformationEditView.values().size)
    /**
     * Indexed by PortTextView ordinal and filled by initPortTextView.
     */
    private val portTextViews: Array<TextView?> = arrayOfNulls(PortTextView.values().size)
    private val ipInfoBlockNumber = 4
    /**
     * One entry per address block, filled by setIpInfo; entries stay empty strings when no address
     * is stored.
     */
    private var ipInfo = Array(ipInfoBlockNumber){
        ""
    }

    internal var managementContext: Context? = ManagementApp.context

    private var updateButton: Button? = null

    private var managementAgainButton: Button? = null

    internal var progressDialogFragment: ProgressDialogFragment? = null
    internal var kittingAgainResult = false

    /**
     * True only when the text parses as an Int: "5000" passes, while "", "abc" or a value beyond
     * Int range fails.
     */
    private fun checkInt(taskPort: String): Boolean {
        var ret = true
        try {
            Integer.parseInt(taskPort)
        } catch (ignored: Exception) {
            ret = false
        }
        return ret
    }

    /**
     * Any exception from dismiss is printed and swallowed, so callers can call this at any time.
     */
    internal fun dismissProgressDialog() {
        try {
            if (progressDialogFragment != null) {
                progressDialogFragment!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getNewIpAddress(): String {
        var ret = ""
        try {
            // Every edit view except the port holds one block of the address
            val blockNum = ManagementInformationEditView.values().size - 1
            val blocks = Array(blockNum){
                ""
            }
            for (i in 0 until blockNum){
                blocks[i] = editTexts[i]!!.text.toString()
                ret += if (i != blockNum -1){
                    blocks[i] + "."
                }else{
                    blocks[i]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

        return ret
    }

    private fun initPortTextView() {
        try {
            for (i in PortTextView.values().indices) {
                portTextViews[i] = settingFragmentView.findViewById(PortTextView.getItem(i).id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun kittingAgain() {
        // lifecycleScope ties the kitting coroutine to this fragment's lifecycle, so it is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch{
            kittingAgainBlock(this@SettingFragment)
        }
    }

    internal suspend fun multiTasksKittingAgain() {
        // Runs the multi-task block on the Default dispatcher, off the main thread.
        withContext(Dispatchers.Default){
            multiTasksKittingAgainBlock(this@SettingFragment)
        }
    }

    /**
     * Returns false only when sending the re-kitting broadcast throws. The short delay is a
     * suspension point before the caller continues.
     */
    internal suspend fun executeKittingAgain(): Boolean{
        val delayTime: Long = 1
        try {
            BroadcastToManagementService.INSTANCE.reKittingRequest()
            delay(delayTime)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the server communication menu entry while this screen is shown; it needs
        // setHasOptionsMenu(true) from onViewCreated.
        menu.removeItem(R.id.server_communication_setting)
    }

    private fun onClickListenerManagementAgainButton() : View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                var message = managementContext!!.getString(R.string.LABEL_MANAGEMENT_AGAIN_WARNING_1)
                // The two warnings are joined with a blank line between them.
                message += "\r\n\r\n" + managementContext!!.getString(R.string.LABEL_MANAGEMENT_AGAIN_WARNING_2)
                showManagementAgainWarning(message)
            }
        }
    }

    private fun onClickListenerUpdateButton() : View.OnClickListener {
        return object : View.OnClickListener {
            @RequiresApi(Build.VERSION_CODES.Q)
            override fun onClick(v: View?) {
                // On success the fragment has already popped itself. Otherwise a rejection dialog
                // is shown and the entered values stay.
                if (!setNewNetworkSetting()) {
                    showWarning(managementContext!!.getString(R.string.LABEL_SETTING_CHANGE_REJECT))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try {
            // The inflated view is kept in the lateinit field because every later findViewById
            // goes through it.
            settingFragmentView = inflater.inflate(R.layout.fragment_setting, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return settingFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        setViews()
        setBackButton()
    }

    private fun setBackButton() {
        // The cast requires the host activity to be an AppCompatActivity.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setButton() {
        try {
            updateButton = settingFragmentView.findViewById(R.id.button_update)
            updateButton!!.setOnClickListener(onClickListenerUpdateButton())
            updateButton!!.setText(managementContext!!.getText(R.string.LABEL_UPDATE))
            updateButton!!.setBackgroundResource(R.drawable.button_pressed_shape_rounded_corner_10dp)
            // The button starts non-clickable. It is later passed to every text watcher in
            // setEditText.
            updateButton!!.isClickable = false

            managementAgainButton = settingFragmentView.findViewById(R.id.button_management_again)
            managementAgainButton!!.setOnClickListener(onClickListenerManagementAgainButton())

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Texts are set before any watcher is attached, so loading the stored values does not trigger
     * the watchers. Each watcher receives its field's initial text.
     */
    private fun setEditText() {
        try {
            // The blocks must be split first, because the loop below reads ipInfo.
            setIpInfo()

            for (i in ManagementInformationEditView.values().indices) {
                editTexts[i] = settingFragmentView.findViewById(ManagementInformationEditView.getItem(i).id)
                var text = ""
                if (i != ManagementInformationEditView.PORT.ordinal){
                    text += ipInfo[i]
                }else{
                    // The port field shows the stored SERVER_PORT_FOR_TASK, which must be stored
                    // as an Int.
                    text += (ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal) as Int).toString()
                }
                editTexts[i]!!.setText(text)
            }

            for (i in ManagementInformationEditView.values().indices) {
                textWatchers[i] = if (editTexts[i] != null) {
                    // updateButton and portTextViews must already be set, which is why setViews
                    // runs setButton and initPortTextView first.
                    ManagementInformationTextWatcher(editTexts[i]!!, updateButton!!, editTexts, requireContext(), this, editTexts[i]!!.text.toString(), portTextViews)
                } else {
                    null
                }
                editTexts[i]!!.addTextChangedListener(textWatchers[i])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setIpInfo(){
        try {
            val ipAddress = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_IP_ADDRESS.ordinal) as String
            val separateNumber = IntArray(ipInfo.size){
                0
            }
            // An empty stored address leaves every block as "".
            if (ipAddress != "") {
                for (i in ipInfo.indices) {
                    if (i == 0) {
                        separateNumber[i] = ipAddress.indexOf(
                            managementContext!!.getString(R.string.IP_SEPARATOR),
                            0,
                            false
                        )
                        ipInfo[i] = ipAddress.substring(0, separateNumber[i])
                    } else if (i == ipInfo.lastIndex) {
                        ipInfo[i] = ipAddress.substring(
                            separateNumber[i - 1] + 1,
                            ipAddress.length
                        )
                    } else {
                        separateNumber[i] = ipAddress.indexOf(
                            managementContext!!.getString(R.string.IP_SEPARATOR),
                            separateNumber[i - 1] + 1,
                            false
                        )
                        ipInfo[i] =
                            ipAddress.substring(separateNumber[i - 1] + 1, separateNumber[i])
                    }
                }
            }
        }catch(e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * A non-numeric port makes parseInt throw, which is caught and returns false. The same happens
     * when settingFragmentListener is null.
     */
    private fun setNewNetworkSetting(): Boolean {
        var ret = false
        try {
            val taskPort = Integer.parseInt(editTexts[ManagementInformationEditView.PORT.ordinal]!!.text.toString())
            val newIpAddress = getNewIpAddress()
            when {
                newIpAddress == "" -> ret = false
                else -> {
                    val networkSetChangeInfo = NetworkSetChangeInfo()
                    networkSetChangeInfo.newPort = taskPort

                    // Both flags compare the new values with the stored values, so an unchanged
                    // field gives false.
                    if (taskPort != ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal) as Int) {
                        networkSetChangeInfo.isPortChanged = true
                    } else {
                        networkSetChangeInfo.isPortChanged = false
                    }

                    if (newIpAddress != ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_IP_ADDRESS.ordinal) as String) {
                        networkSetChangeInfo.isIpChanged = true
                        networkSetChangeInfo.newIp = newIpAddress
                    } else {
                        networkSetChangeInfo.isIpChanged = false
                        // newIp is set in both branches, so the listener always receives the full
                        // address.
                        networkSetChangeInfo.newIp = newIpAddress
                    }

                    (activity as AppCompatActivity).supportFragmentManager.popBackStack()
                    // The fragment is popped before the listener is notified.
                    settingFragmentListener!!.onRequestNetworkChange(networkSetChangeInfo)
                    ret = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * The watcher is removed around setText, so the replaced text does not run the same watcher
     * again. It is added back afterwards.
     */
    override fun onNeedRemoveReadingZero(newText: String, editTextNumber: Int) {
        try {
            editTexts[editTextNumber]?.removeTextChangedListener(textWatchers[editTextNumber])
            editTexts[editTextNumber]!!.setText(newText)
            editTexts[editTextNumber]?.addTextChangedListener(textWatchers[editTextNumber])
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The sync and data ports are derived from the task port: 5000 shows 5001 and 5002. Text that
     * checkInt rejects shows LABEL_BLANK in both views.
     */
    private fun setPortText() {
        try {
            val portValue = editTexts[ManagementInformationEditView.PORT.ordinal]!!.text.toString()

            if (checkInt(portValue)) {
                portTextViews[PortTextView.PORT_SYNC.ordinal]!!.text = (Integer.parseInt(portValue) + 1).toString()
                portTextViews[PortTextView.PORT_DATA.ordinal]!!.text = (Integer.parseInt(portValue) + 2).toString()
            } else {
                portTextViews[PortTextView.PORT_SYNC.ordinal]!!.text = managementContext!!.getString(R.string.LABEL_BLANK)
                portTextViews[PortTextView.PORT_DATA.ordinal]!!.text = managementContext!!.getString(R.string.LABEL_BLANK)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Order matters: the button and port views must exist before setEditText builds the watchers,
     * and setPortText reads the port field that setEditText fills.
     */
    private fun setViews() {
        try {
            setButton()
            initPortTextView()
            setEditText()
            setPortText()

            textViewTerminalName = settingFragmentView.findViewById(R.id.textView_terminal_name)
            // The terminal name is display-only and read once from the data manager.
            textViewTerminalName.text = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.TERMINAL_NAME.ordinal) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Polls every 100 ms while ManagementApp.isKittingAgain is set. It stops early when the
     * progress dialog reports an action, or after the counter passes 600 (601 waits, about 60
     * seconds).
     */
    internal suspend fun waitProgressKittingAgainDialogResult(): Boolean {
        val delayTime: Long = 100
        val count = 600
        var i = 0
        var ret = true
        try {
            // Poll until kitting finishes, the dialog reports an action, or the count runs out
            while (ManagementApp.isKittingAgain) {
                delay(delayTime)
                // progressDialogFragment must be set before this runs, or the null assertion
                // throws and false is returned.
                if (progressDialogFragment!!.isAction) {
                    break
                }
                i++
                if (i > count) {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        try {
            // The result is true only if kitting has finished, i.e. the flag was cleared. A dialog
            // action or a timeout while the flag is still set gives false. The dialog is dismissed
            // in both cases.
            ret = !ManagementApp.isKittingAgain
            progressDialogFragment!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return ret
    }

    private fun showManagementAgainWarning(message: String) {
        try {
            val dialog = AlertDialog.Builder(requireContext())
            // Cancel only closes the dialog.
            dialog.setMessage(message).setNegativeButton(managementContext!!.getString(R.string.LABEL_CANCEL)) { _, _ -> }
                .setPositiveButton(managementContext!!.getString(R.string.LABEL_OK), object :
                    DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // The flag is set before launching, so the wait loop sees kitting as in
                        // progress from the start.
                        ManagementApp.isKittingAgain = true
                        kittingAgain()
                    }
                })
                .setCancelable(true).create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showWarning(message: String) {
        try {
            val dialog = AlertDialog.Builder(requireContext())
            // Both buttons only close the dialog; the fields keep their values for another
            // attempt.
            dialog.setMessage(message).setNegativeButton(managementContext!!.getString(R.string.LABEL_CANCEL)) { _, _ -> }
                .setPositiveButton(managementContext!!.getString(R.string.LABEL_OK)) { _, _ -> }
                .setCancelable(true).create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Built by setNewNetworkSetting; isIpChanged and isPortChanged are relative to the stored
     * values.
     */
    data class NetworkSetChangeInfo(var isIpChanged: Boolean = false, var isPortChanged: Boolean = false, var newIp: String = "", var newPort: Int = 0)

    interface SettingFragmentListener: Listener {
        /**
         * Empty default bodies let an implementer override only the callbacks it needs.
         */
        fun onRequestNetworkChange(info: NetworkSetChangeInfo){}
        fun onManagementAgain(){}
    }

    interface Listener

    var settingFragmentListener: SettingFragmentListener? = null

    /**
     * A listener that is not a SettingFragmentListener, or null, is ignored and the previous
     * listener is kept.
     */
    fun setSettingFragmentListener(listener: Listener?){
        if (listener is SettingFragmentListener) {
            settingFragmentListener = listener
        }
    }

    /**
     * Assigned in setViews; reading it before then throws.
     */
    lateinit var textViewTerminalName: TextView
    lateinit var settingFragmentView: View
}
