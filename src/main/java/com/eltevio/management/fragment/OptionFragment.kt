/*
 * Shows the options menu as a list and routes each tapped row, by its position, to a restriction
 * screen, the notification bar screen, the PIN setting screen or an app update flow. The update
 * row runs three guards in turn (not syncing, network online, app installs allowed), each showing
 * its own dialog on failure, before asking ManagementAppUpdater for the latest version. The
 * updater reports back through the callback overrides, which show a version dialog, an error or
 * download progress. The progress dialog polls DownloadManager on a coroutine tied to this
 * fragment's lifecycle and shares isPausedDialogShown and pausedDialog with the pause dialog.
 * onCreateView must set optionFragmentView before onViewCreated looks up the list inside it.
 */
package com.eltevio.management.fragment

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.UserManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.DeviceAdmin
import com.eltevio.management.ManagementApp
import com.eltevio.management.ManagementAppUpdater
import com.eltevio.management.R
import com.eltevio.management.data.ConstData
import com.eltevio.management.data.ManagementAppDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OptionFragment : Fragment(), PinSettingFragment.PinSettingCallback, ManagementAppUpdater.ManagementAppUpdaterCallback {
    lateinit var optionFragmentView: View
    lateinit var optionFragmentMenuRecyclerView: RecyclerView

    /**
     * Snapshot taken once in setViews; checkNotIsSyncing reads this copy, while the PIN branch
     * reads a fresh value into a local of the same name.
     */
    private var isSyncing = false
    /**
     * Reset at the start of every progress dialog and set while a pause dialog is up, so a long
     * pause shows one dialog instead of a new one on every 500 ms poll.
     */
    private var isPausedDialogShown = false
    /**
     * Kept in a field so the polling loop can close it when the download resumes or reaches a
     * terminal status.
     */
    private var pausedDialog: AlertDialog? = null
    private val managementAppContext = ManagementApp.context
    /**
     * Sized to the enum count only until setViews replaces it with the string array resource,
     * whose length is not tied to the enum.
     */
    var menuList = Array(MenuTittle.values().size) { "" }
    /**
     * Default stall limit for the progress dialog: at a 500 ms poll, 15000 ms is about 30 polls
     * with no change in bytes before the download is removed.
     */
    private val downloadTimeout = 15000L
    private val updateTimeout = 6000L
    private val TAG = OptionFragment::class.java.simpleName

    /**
     * Row positions are compared with these ordinals in executeCellAction, so the order of the
     * constants decides which action each row runs.
     */
    enum class MenuTittle {
        FUNCTIONAL_RESTRICTION,
        NOTIFICATION_BAR_SETTING,
        PIN_CODE_SETTING,
        MANAGEMENT_UPDATE
    }

    /**
     * Built with this fragment as its callback, so its results come back through the onShow... and
     * onGetLatestVersionFailure overrides.
     */
    private val managementAppUpdater = ManagementAppUpdater(this)

    override fun onShowDownloadProgress(
        downloadManager: DownloadManager,
        downloadId: Long,
        fileName: String,
    ) {
        showDownloadProgressDialog(downloadManager, downloadId, fileName)
    }

    /**
     * isNeed picks the dialog: true shows both versions and offers to download from url; false
     * shows nowVer as already the latest. For nowVer "1.0" and newVer "1.1", the message lists
     * each label followed by "ver : 1.0" and "ver : 1.1", then the prompt.
     */
    override fun onShowUpdateCheck(nowVer: String, newVer: String, url: String, isNeed: Boolean) {
        if(isNeed){
            var message = managementAppContext!!.getString(R.string.LABEL_UPDATE_CHECK_NOW_VER) + "\n" +
                    "ver : " + nowVer + "\n" +
                    managementAppContext.getString(R.string.LABEL_UPDATE_CHECK_NEW_VER) + "\n" +
                    "ver : " + newVer + "\n\n" +
                    managementAppContext.getString(R.string.LABEL_UPDATE_CHECK_MESSAGE)
            showUpdateCheckDialog(message, url)
        }else{
            val tittle = managementAppContext?.getString(R.string.LABEL_UPDATE_CHECK)
            var message = managementAppContext?.getString(R.string.LABEL_CURRENT_VERSION_LATEST) + "\n" + nowVer

            showWarning(tittle!!, message)
        }
    }

    /**
     * Runs after onCreateView, which is what makes optionFragmentView usable here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        optionFragmentMenuRecyclerView = optionFragmentView.findViewById(R.id.standardMenuRecyclerView)
        setViews()
    }

    /**
     * Launched on the main dispatcher so the warning dialog is built on the UI thread, whatever
     * thread the updater uses for this callback.
     */
    override fun onGetLatestVersionFailure() {
        CoroutineScope(Dispatchers.Main).launch {
            val message = managementAppContext?.getString(R.string.LABEL_GET_VERSION_ERROR)
            showWarning("" , message!!)
        }
    }

    /**
     * Completing the PIN setting needs no action here beyond a log entry.
     */
    override fun onPinSetCompleted(){
        Log.i(TAG, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try{
            optionFragmentView = inflater.inflate(R.layout.fragment_standard_menu, container, false)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return optionFragmentView
    }

    private fun setBackButton(){
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * When installs are blocked, the warning it shows leads the user to
     * FunctionalRestrictionFragment.
     */
    private fun checkInstallRestriction(): Boolean {
        if(checkIsInstallAble()){
            return true
        }else{
            showAppInstallRestrictionWarning()
            return false
        }
    }

    /**
     * Like the other check helpers, this returns true silently or shows a warning and returns
     * false; chained with && the first failing check is the only one that shows a dialog.
     */
    private fun checkNotIsSyncing(): Boolean{
        if(!isSyncing){
            return true
        } else{
            val message = managementAppContext?.getString(R.string.LABEL_UPDATE_ERROR_FOR_SYNCING)
            showWarning("" , message!!)
            return false
        }
    }

    private fun checkIsNetworkConnected(): Boolean {
        if(isOnline()){
            return true
        }else{
            val message = managementAppContext?.getString(R.string.LABEL_ERROR_NETWORK_CONNECTION)
            showWarning("" , message!!)
            return false
        }
    }

    /**
     * A restrictions bundle without DISALLOW_INSTALL_APPS counts as allowed, because getBoolean
     * falls back to false.
     */
    private fun checkIsInstallAble(): Boolean{
        val userRestrictions = managementAppContext?.let { DeviceAdmin.getUserRestrictions(it) }
        return !userRestrictions!!.getBoolean(UserManager.DISALLOW_INSTALL_APPS, false)
    }

    /**
     * One transaction serves every row; the animation arguments give no enter or exit animation
     * and fade only when popping back. A position matching no ordinal does nothing and the
     * transaction is never committed.
     */
    private fun executeCellAction(position: Int){
        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)

        when (position) {
            MenuTittle.FUNCTIONAL_RESTRICTION.ordinal -> {
                var fragment = FunctionalRestrictionFragment()
                transaction.replace(R.id.fragment_container, fragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }

            MenuTittle.NOTIFICATION_BAR_SETTING.ordinal-> {
                var fragment = NotificationBarSettingFragment()
                transaction.replace(R.id.fragment_container, fragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }

            MenuTittle.PIN_CODE_SETTING.ordinal -> {
                // Values come straight from the data manager rather than the isSyncing field, so a
                // sync that started after setViews still blocks the PIN screen.
                val managementMode: String = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.MANAGEMENT_MODE.ordinal) as String
                val transitionPass: String = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.TRANSITION_PASSWORD.ordinal) as String
                val isSyncing: Boolean = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.IS_SYNCING.ordinal) as Boolean
                // 同期中、またはこのアプリ以外の管理モードで遷移パスワードが設定済みの場合は設定不可
                if(isSyncing || (!(managementMode == ConstData.ManagementMode.ONLY_THIS_APP.value) && !(transitionPass == ""))){
                    showPasswordSettingErrorDialog()
                } else {
                    showPinSettingFragment(transaction)
                }
            }

            // The guards short-circuit in order, so the network and install checks are skipped
            // while syncing, and the version check starts only when all three pass.
            MenuTittle.MANAGEMENT_UPDATE.ordinal -> {
                //Androidがアプリをインストールできる設定になってない場合は警告を表示
                if(checkNotIsSyncing() && checkIsNetworkConnected() && checkInstallRestriction()){
                    managementAppUpdater.checkApkVersion()
                }
            }
        }
    }

    /**
     * activeNetworkInfo is null when there is no default network, which counts as offline.
     */
    private fun isOnline(): Boolean {
        val connectivityManager = managementAppContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected()
    }

    /**
     * This and the three listeners below do nothing but cancel their dialog.
     */
    private val passwordSettingErrorListener = DialogInterface.OnClickListener() {
            dialog: DialogInterface?, which: Int -> dialog!!.cancel()
    }

    private val warningListener = DialogInterface.OnClickListener() {
            dialog: DialogInterface?, which: Int -> dialog!!.cancel()
    }

    private val pauseDialogListener = DialogInterface.OnClickListener() {
        dialog: DialogInterface?, which: Int -> dialog!!.cancel()
    }

    private val updateCheckCancelListener = DialogInterface.OnClickListener { dialog, which ->
        dialog.cancel()
    }

    /**
     * Order matters: the layout manager is attached before the divider reads its orientation, and
     * the click listener forwards the row position to executeCellAction.
     */
    private fun setViews(){
        isSyncing = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.IS_SYNCING.ordinal) as Boolean
        menuList = managementAppContext!!.resources.getStringArray(R.array.OPTION_MENU_TITTLE)
        val linearLayoutManager = LinearLayoutManager(optionFragmentView.context)
        val optionMenuRecyclerViewAdapter = OptionMenuRecyclerViewAdapter(menuList, isSyncing)
        optionFragmentMenuRecyclerView.layoutManager = linearLayoutManager
        optionFragmentMenuRecyclerView.adapter = optionMenuRecyclerViewAdapter
        val dividerItemDeco = DividerItemDecoration(
            optionFragmentView.context,
            linearLayoutManager.getOrientation()
        )
        optionFragmentMenuRecyclerView.addItemDecoration(dividerItemDeco)

        optionMenuRecyclerViewAdapter.setOnMenuCellClickListener(object : StandardMenuRecyclerViewAdapter.OnMenuCellClickListener{
            override fun onItemClick(position: Int) {
                executeCellAction(position)
            }
        })
        setBackButton()
    }

    /**
     * Not cancelable, so the only way out is OK, which replaces this screen with
     * FunctionalRestrictionFragment on the back stack.
     */
    private fun showAppInstallRestrictionWarning(){
        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setMessage(managementAppContext!!.getString(R.string.LABEL_ERROR_INSTALL_RESTRICTION))
            builder.setPositiveButton(managementAppContext?.getString(R.string.LABEL_OK),
                DialogInterface.OnClickListener {dialog, which ->
                    val fragmentManager = requireActivity().supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)
                    var fragment = FunctionalRestrictionFragment()
                    transaction.replace(R.id.fragment_container, fragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                })
            builder.setCancelable(false)
            builder.create().show()
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a non-cancelable progress dialog and polls the download row until success, failure, a
     * stall longer than timeoutMillis, a missing row or fragment destruction. A pause opens a
     * separate pause dialog, and any later non-terminal status closes it.
     */
    @SuppressLint("SetTextI18n")
    private fun showDownloadProgressDialog(
        manager: DownloadManager,
        downloadId: Long,
        fileName: String,
        timeoutMillis: Long = downloadTimeout
    ) {
        try {
            var isDownloadDone = false
            isPausedDialogShown = false

            val builder = AlertDialog.Builder(requireContext())
            val inflater = LayoutInflater.from(requireContext())
            val view = inflater.inflate(R.layout.dialog_progress, null)

            builder.setView(view)
            builder.setCancelable(false)

            val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
            val progressText = view.findViewById<TextView>(R.id.progressText)

            // Shows 0% until the first poll reports a known total size.
            progressText.text = managementAppContext!!.getString(R.string.LABEL_DOWNLOADING) + "0%"

            val dialog = builder.create()

            dialog.show()
            // Closed with this fragment, whose destruction also ends the polling below.
            lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss() })

            // Runs in lifecycleScope, so the delay and withContext calls are where the loop stops
            // once the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                // 進捗が timeoutMillis の間変化しなければダウンロードを中断する
                var lastDownloaded = -1L
                var lastChangedTime = System.currentTimeMillis()
                // Polls the download row every 500 ms on the IO dispatcher. UI updates and the
                // done flag are written inside withContext(Main), and the loop ends once a
                // terminal status, the stall timeout or a missing row sets or forces the exit,
                // or this fragment is destroyed.
                while (!isDownloadDone) {
                    val cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
                    // A missing row ends polling with only the dialog dismissed; isDownloadDone
                    // stays false and nothing is logged.
                    if (cursor == null || !cursor.moveToFirst()) {
                        cursor?.close()
                        withContext(Dispatchers.Main) { dialog.dismiss() }
                        break
                    }
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    val reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                    val downloaded = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    cursor.close()

                    val now = System.currentTimeMillis()
                    // A paused status also refreshes the timer, so time spent paused never counts
                    // toward the stall timeout and the count restarts after resuming.
                    if (downloaded != lastDownloaded || status == DownloadManager.STATUS_PAUSED) {
                        lastDownloaded = downloaded
                        lastChangedTime = now
                    }

                    withContext(Dispatchers.Main) {
                        when (status) {
                            // Success and failure end polling the same way; only the logged status
                            // tells them apart.
                            DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED -> {
                                isDownloadDone = true
                                Log.i(TAG, "Download finished : $fileName status : $status")
                                pausedDialog?.dismiss()
                                dialog.dismiss()
                            }
                            // Only the first paused poll opens a dialog; later paused polls see
                            // the flag and skip it.
                            DownloadManager.STATUS_PAUSED -> {
                                if (!isPausedDialogShown) {
                                    isPausedDialogShown = true
                                    showPauseDialog(reason)
                                }
                            }
                            else -> {
                                // Any other status, such as pending or running, closes an open
                                // pause dialog and clears the flag so a later pause can show one
                                // again.
                                if (isPausedDialogShown) {
                                    isPausedDialogShown = false
                                    pausedDialog?.dismiss()
                                }
                                if (total > 0) {
                                    // Integer math: 512000 of 2048000 bytes gives 51200000 /
                                    // 2048000 = 25%. An unknown total of 0 or less leaves the bar
                                    // unchanged.
                                    val percent = (downloaded * 100 / total).toInt()
                                    progressBar.progress = percent
                                    progressText.text = managementAppContext.getString(R.string.LABEL_DOWNLOADING) + "$percent%"
                                }
                                // The stall check sits only in this branch, so a paused download
                                // is never timed out; on timeout the download is removed from
                                // DownloadManager before the dialog closes.
                                if (now - lastChangedTime > timeoutMillis) {
                                    isDownloadDone = true
                                    Log.i(TAG, "Download timeout : $fileName")
                                    manager.remove(downloadId)
                                    dialog.dismiss()
                                }
                            }
                        }
                    }
                    // Skipping the delay after the last poll lets the loop exit right away.
                    if (!isDownloadDone) {
                        delay(500L)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the pause reason to a message; any reason other than retry, network or Wi-Fi gets the
     * unknown text.
     */
    private fun showPauseDialog(reasonRaw: Int){
        var message = if(reasonRaw == DownloadManager.PAUSED_WAITING_TO_RETRY){
            Log.i(TAG, "STATUS_PAUSED : Reason : PAUSED_WAITING_TO_RETRY")
            managementAppContext!!.getString(R.string.LABEL_DOWNLOAD_PAUSED_RETRY)
        }else if(reasonRaw == DownloadManager.PAUSED_WAITING_FOR_NETWORK){
            Log.i(TAG, "STATUS_PAUSED : Reason : PAUSED_WAITING_FOR_NETWORK")
            managementAppContext!!.getString(R.string.LABEL_DOWNLOAD_PAUSED_NETWORK)
        }else if(reasonRaw == DownloadManager.PAUSED_QUEUED_FOR_WIFI){
            managementAppContext!!.getString(R.string.LABEL_DOWNLOAD_PAUSED_WIFI)
        } else{
            managementAppContext!!.getString(R.string.LABEL_DOWNLOAD_PAUSED_UNKNOWN)
        }

        // Stored in the field rather than a local so the polling loop can dismiss it.
        pausedDialog = AlertDialog.Builder(requireContext())
            .setTitle(managementAppContext.getString(R.string.LABEL_DOWNLOAD_PAUSED_TITLE))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(managementAppContext.getString(R.string.LABEL_OK), pauseDialogListener)
            .create()

        pausedDialog?.show()

        Log.i(TAG, "STATUS_PAUSED: $message")
    }

    /**
     * Cancel only closes the dialog; the start button passes url to downloadApkWithProgress on the
     * updater.
     */
    private fun showUpdateCheckDialog(allMessage: String, url: String){
        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setTitle(managementAppContext!!.getString(R.string.LABEL_UPDATE_CHECK))
            builder.setMessage(allMessage)

            builder.setNegativeButton(managementAppContext.getString(R.string.LABEL_CANCEL), updateCheckCancelListener)

            builder.setPositiveButton(managementAppContext.getString(R.string.LABEL_UPDATE_START), DialogInterface.OnClickListener {dialog, which ->
                managementAppUpdater.downloadApkWithProgress(url)
            })
            builder.setCancelable(false)
            builder.create().show()
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes this fragment as the PinSettingCallback, so completion arrives in onPinSetCompleted.
     */
    private fun showPinSettingFragment(transaction: FragmentTransaction){
        var fragment = PinSettingFragment(this, false)
        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showPasswordSettingErrorDialog(){
        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setMessage(managementAppContext!!.getString(R.string.LABEL_ERROR_MESSAGE_OTM_MANAGE_PASSWORD))
            builder.setPositiveButton(managementAppContext.getString(R.string.LABEL_OK), passwordSettingErrorListener)
            builder.setCancelable(false)
            builder.create().show()
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty title leaves the dialog untitled; unlike the other dialogs here, this one can be
     * dismissed by tapping outside or pressing back.
     */
    private fun showWarning(tittle: String, message: String){
        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            if(!(tittle == "")) builder.setTitle(tittle)
            builder.setMessage(message)
            builder.setPositiveButton(managementAppContext!!.getString(R.string.LABEL_OK), warningListener)
            builder.setCancelable(true)
            builder.create().show()
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }
}
