/*
 * Shows the manager-mode menu as a list and turns each tapped row into a fragment swap, a dialog
 * or the end of the launcher. onCreateView inflates the layout; onViewCreated wires the list
 * through setViews, then acts on several one-shot ManagementApp flags (first show, pending
 * download launch, pending restriction screen). Resetting settings and cancelling limits share one
 * pattern: show a non-cancelable progress dialog, set a ManagementApp flag, broadcast a request to
 * the service, then poll that flag once a second until it reads false or about 41 seconds pass. A
 * long press on any row asks for a password whose PBKDF2 key must match a stored salt and key
 * before limits are cancelled.
 */
package com.eltevio.management.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.DeviceAdmin
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.ActionFromService
import com.eltevio.management.data.ConstData
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.data.ManagementViewModel
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.data.tcp.OtmData.OptoApp
import com.eltevio.management.ui_utility.CustomPasswordDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class ManagerModeFragment : Fragment() {

    /**
     * Tag for every Log call in this class, the class's simple name.
     */
    private val TAG = ManagerModeFragment::class.java.simpleName

    /**
     * Read once when the fragment is constructed; every string lookup and broadcast here
     * dereferences it with !!, so a null context throws at that point.
     */
    private var managementAppContext: Context? = ManagementApp.context

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var managerFragmentView: View
    /**
     * Assigned in onViewCreated just before setViews, which configures it.
     */
    lateinit var managerModeMenuRecyclerView: RecyclerView
    /**
     * Activity-scoped, so the backPressedButton values written here are shared with the host
     * activity and any other fragment using the same ViewModel.
     */
    private val managementViewModel: ManagementViewModel by activityViewModels()


    /* *************************************************
    * Enum Class
    * ***************************************************/
    enum class MenuTittle{
        // Each constant's ordinal is the row position matched in executeCellAction, so the order
        // must follow R.array.MANAGER_MODE_MENU_TITTLE; reordering either one changes which row
        // runs which action.
        USER_MODE,
        APP_MANAGEMENT,
        ACCESSIBLE_URL_SETTINGS,
        OPTIONS,
        ANDROID_APP,
        ELTEVIO_APP,
        RESET_SETTINGS,
        END_LAUNCHER
    }

    /* *************************************************
    * Property
    * ***************************************************/
    private var menuList   : Array<String>  = Array(MenuTittle.values().size){ "" }


    /* *************************************************
    * Override
    * ***************************************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        try {

            // Inflate the layout for this fragment
            managerFragmentView = inflater.inflate(R.layout.fragment_standard_menu, container, false)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return managerFragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try{

            // Undoes the NONE that setBackButton writes while the menu is shown, leaving
            // backPressedButton at DEFAULT once this view is gone.
            managementViewModel.backPressedButton = ConstData.BackPressedButtonType.DEFAULT
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
        // Owned by this fragment, so the dispatcher uses the callback only while the fragment is
        // started and drops it on destroy; while active it consumes back presses, and all it does
        // is log.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            Log.i(TAG, "Back button pressed, but handled by fragment.")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try{
            super.onViewCreated(view, savedInstanceState)

            // managerFragmentView is the same view passed in here, so this finds the list inside
            // the inflated layout.
            managerModeMenuRecyclerView = managerFragmentView.findViewById(R.id.standardMenuRecyclerView)

            setViews()

            Log.i(TAG, "onViewCreated")

            // Reports the normal-mode launcher type to the service every time the view is created.
            BroadcastToManagementService.INSTANCE.setLauncherType(OtmData.LauncherType.NORMAL_MODE.value)

            // The stored value is cast to Boolean; if that cast throws, the catch below skips
            // every later step in this method.
            val isManagerModeShowed = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.IS_MANAGER_MODE_SHOWED.ordinal) as Boolean
            // Runs only while the stored flag is false: the service is told to record it and the
            // first-show broadcast goes out.
            if ( !isManagerModeShowed) {
                BroadcastToManagementService.INSTANCE.setIsManagerModeShowed()
                sendBroadCastForFirstShow()
            }

            // A one-shot request: the flag is cleared before the coroutine starts, so recreating
            // the view does not launch the download app again.
            if ( ManagementApp.isLaunchDownloadAppRequest ){
                ManagementApp.isLaunchDownloadAppRequest = false

                // Launch Download.app
                lifecycleScope.launchWhenStarted {
                    // The block is paused whenever the lifecycle is below STARTED, and the launch
                    // happens only after this 2000 ms wait.
                    delay(2000)
                    launchDownloadApp()

                    // If the default home app should be kept, the host activity finishes right
                    // after the download app is started, and the flag is cleared so this happens
                    // once.
                    if ( ManagementApp.shouldKeepDefaultHomeApp ){
                        (activity as AppCompatActivity).finish()

                        ManagementApp.shouldKeepDefaultHomeApp = false
                    }
                    // Sent whether or not the download app could be launched.
                    BroadcastToManagementService.INSTANCE.setUpdateNotice(false)
                }
            }

            if ( ManagementApp.shouldOpenRestrictionSettings ){
                showRestrictionFragment()

                // Cleared after the push so the restriction screen opens once per request.
                ManagementApp.shouldOpenRestrictionSettings = false
            }

        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* *************************************************
    * Private Method
    * ***************************************************/
    private fun setViews(){

        // Tittle list
        menuList = managementAppContext!!.resources.getStringArray(R.array.MANAGER_MODE_MENU_TITTLE)

        // Initialize the RecyclerView.
        val layoutManager = LinearLayoutManager(managerFragmentView.context)
        // Row positions index menuList, and the same positions are mapped to actions in
        // executeCellAction through MenuTittle ordinals.
        val cellAdapter = StandardIconMenuRecyclerViewAdapter(menuList)

        managerModeMenuRecyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = cellAdapter
        }

        val dividerItemDecoration = androidx.recyclerview.widget.DividerItemDecoration(managerFragmentView.context, layoutManager.orientation)
        managerModeMenuRecyclerView.addItemDecoration(dividerItemDecoration)

        // A tap runs the row's own action; a long press on any row, whatever its position, opens
        // the limit-cancel password dialog.
        cellAdapter.setOnMenuCellClickListener(object: StandardIconMenuRecyclerViewAdapter.OnMenuCellClickListener{
            override fun onItemClick(position: Int) {
                executeCellAction(position)
            }

            override fun onItemLongPress(position: Int) {
                showLimitCancelWarning(managementAppContext!!.getString(R.string.LABEL_LIMIT_CANCEL_WARNING))
            }
        })

        // Set up the back button state
        setBackButton()
    }

    /**
     * Positions without a matching MenuTittle ordinal do nothing. The transaction begun below is
     * committed only by the branches that swap in a menu screen; the user-mode, reset and end
     * branches leave it uncommitted.
     */
    private fun executeCellAction(position: Int)
    {
        try{

            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)

            when(position){
                MenuTittle.USER_MODE.ordinal -> {
                    // Set before switching so the user-mode screen is entered with an auto-launch
                    // request pending.
                    ManagementApp.autoLaunchRequest = true
                    val fragment = requireActivity().supportFragmentManager.findFragmentByTag(managementAppContext!!.getString(R.string.TAG_USER_MODE_FRAGMENT))

                    // If a UserModeFragment with this tag already exists it is swapped for a new
                    // instance with the synchronous commitNow; otherwise a plain asynchronous
                    // commit is used. Neither path adds to the back stack.
                    if (fragment is UserModeFragment) {
                        Log.i(TAG,"UserModeFragment replaced")
                        val freshFragment = UserModeFragment()
                        val transaction = requireActivity().supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.fragment_container, freshFragment, managementAppContext!!.getString(R.string.TAG_USER_MODE_FRAGMENT))
                        transaction.commitNow()
                    } else {
                        val fragment = UserModeFragment()
                        val transaction = requireActivity().supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.fragment_container, fragment, managementAppContext!!.getString(R.string.TAG_USER_MODE_FRAGMENT)).commit()
                    }
                }
                MenuTittle.APP_MANAGEMENT.ordinal -> {
                    transaction.replace(R.id.fragment_container, AppManagementFragment())
                    // Added to the back stack so popping it brings this menu back.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                MenuTittle.ACCESSIBLE_URL_SETTINGS.ordinal ->{
                    transaction.replace(R.id.fragment_container, AccessibleUrlSettingFragment())
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                MenuTittle.OPTIONS.ordinal ->{
                    transaction.replace(R.id.fragment_container, OptionFragment())
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                MenuTittle.ANDROID_APP.ordinal ->{
                    transaction.replace(R.id.fragment_container, AndroidAppLaunchFragment())
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                MenuTittle.ELTEVIO_APP.ordinal ->{
                    transaction.replace(R.id.fragment_container, EltevioAppLaunchFragment())
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                MenuTittle.RESET_SETTINGS.ordinal -> {
                    // Reset goes through a confirmation dialog; only its OK button runs
                    // initSettings.
                    showInitWarning(managementAppContext!!.getString(R.string.LABEL_INIT_WARNING))
                }
                MenuTittle.END_LAUNCHER.ordinal ->{
                    endLauncher()
                }
                else -> {
                   // Nothing.
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Changes the default-home setting through DeviceAdmin before sending the HOME intent, then
     * finishes the host activity.
     */
    private fun endLauncher(){
        DeviceAdmin.setInitDefaultHomeApp(managementAppContext!!)

        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(homeIntent)

        requireActivity().finish()
    }

    private fun setBackButton(){
        try{

            // NONE while this menu is shown, and the up arrow is hidden; onDestroyView restores
            // DEFAULT.
            managementViewModel.backPressedButton = ConstData.BackPressedButtonType.NONE

            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initSettings(){

        // Not cancelable, so the user waits for the result. It is dismissed after the wait ends
        // (completion or timeout), when the fragment is destroyed first, or at once if setup
        // throws.
        val mProgressDialog = ProgressDialog(requireContext())
        try {
            mProgressDialog.setMessage(managementAppContext!!.getString(R.string.LABEL_INITIALIZING_SETTINGS))
            mProgressDialog.setCancelable(false)
            mProgressDialog.show()

            lifecycleScope.launch {

                // Set before the request so waitInitializeCompleted starts by seeing true; the
                // wait ends when the flag reads false or on timeout.
                ManagementApp.isInitializing = true
                delay(1)
                BroadcastToManagementService.INSTANCE.terminalInitializeRequest()

                // The coroutine runs in the fragment's lifecycleScope, so destroying the fragment
                // cancels the wait and invokeOnCompletion still dismisses the dialog.
                waitInitializeCompleted()
            }.invokeOnCompletion { mProgressDialog.dismiss() }
        }
        catch (e: Exception) {
            e.printStackTrace()
            mProgressDialog.dismiss()
        }
    }

    private fun showInitWarning(label: String)
    {
        try{
            // Create a dialog
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(label)

            // Cancel, like a back-out allowed by setCancelable(true), closes the dialog without
            // any action.
            builder.setNegativeButton(managementAppContext!!.getString(R.string.LABEL_CANCEL), DialogInterface.OnClickListener { _, _ -> })

            builder.setPositiveButton(managementAppContext!!.getString(R.string.LABEL_OK), object: DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    initSettings()
                }
            })

            builder.setCancelable(true)
            val alertDialog: Dialog = builder.create()

            // Show dialog
            alertDialog.show()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pushed with a back-stack entry, so back returns to this menu.
     */
    private fun showRestrictionFragment()
    {
        // Show restriction settings
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, FunctionalRestrictionFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Returns true only when a launch intent was found and startActivity did not throw.
     */
    private fun launchDownloadApp():Boolean {
        var ret = false
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launchable activity.
            val launchIntent = managementAppContext!!.packageManager.getLaunchIntentForPackage(OptoApp.DOWNLOAD.packageName)

            // If launchIntent is not null, the application will start.
            if (launchIntent != null) {

                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The launch intent's action is replaced with "UPDATE" before the intent is sent.
                launchIntent.action = "UPDATE"
                startActivity(launchIntent)
                Log.d(TAG, "launchApp startActivity " + OptoApp.DOWNLOAD.packageName)
                ret = true

            } else {
                Log.i(TAG, "Fragment not added to Activity")
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    private fun cancelAllLimit(){
        val mProgressDialog = ProgressDialog(requireContext())
        try {
            mProgressDialog.setMessage(managementAppContext!!.getString(R.string.LABEL_CANCELING_LIMIT))
            mProgressDialog.setCancelable(false)
            mProgressDialog.show()

            lifecycleScope.launch {

                // Same flow as initSettings, but with the isLimitCanceling flag and the
                // cancel-limit request.
                ManagementApp.isLimitCanceling = true
                delay(1)
                BroadcastToManagementService.INSTANCE.cancelTerminalLimitRequest()

                waitCancelLimitCompleted()
            }.invokeOnCompletion { mProgressDialog.dismiss() } // when the wait ends, or the fragment is destroyed first
        }
        catch (e: Exception) {
            e.printStackTrace()
            mProgressDialog.dismiss()
        }
    }

    private fun showLimitCancelWarning(label: String)
    {
        try{
            // Create a dialog
            val dialog = CustomPasswordDialogFragment(label)
            dialog.show(requireActivity().supportFragmentManager, label)

            // Polls the dialog every 100 ms until it reports an action; tied to the view's
            // lifecycle, so the loop stops if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                while (true){

                    if (dialog.isAction ) { break }
                    delay(100)
                }
                val pwd = dialog.password
                val isCancel = dialog.isCancel

                // A cancelled dialog does nothing. Any other result needs the key of the typed
                // password to match the one of CANCELING_LIMIT_PASS (salt:key), or the PIN error
                // is shown. An empty password (which Android's PBKDF2 refuses) never matches.
                if ( !isCancel ) {
                    // The string resource holds two Base64 parts separated by a colon: pass[0] is
                    // the salt, pass[1] the expected key.
                    val pass = managementAppContext!!.getString(R.string.CANCELING_LIMIT_PASS).split(":")
                    // PBKDF2 with 100000 iterations and a 256-bit (32-byte) output runs on
                    // Dispatchers.Default so the main thread is not held during derivation.
                    val key = if (pwd.isEmpty()) ByteArray(0) else withContext(Dispatchers.Default) {
                        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                            .generateSecret(PBEKeySpec(pwd.toCharArray(), Base64.getDecoder().decode(pass[0]), 100000, 256)).encoded
                    }

                    // MessageDigest.isEqual compares every byte and returns false on a length
                    // mismatch, so the zero-length key from an empty password never equals the
                    // 32-byte stored key.
                    if (MessageDigest.isEqual(key, Base64.getDecoder().decode(pass[1]))) {
                        cancelAllLimit()
                    } else {
                        // A wrong password shows the PIN error with a single OK button that only
                        // closes it.
                        showWarningDialog(managementAppContext!!.getString(R.string.LABEL_PIN_ERROR_MESSAGE), managementAppContext!!.getString(R.string.LABEL_OK))
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showWarningDialog(message: String, closeLabel: String)
    {
        try{
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(message)

            // The only button, and its listener only closes the dialog.
            builder.setPositiveButton(closeLabel, DialogInterface.OnClickListener { _, _ -> })

            val alertDialog: Dialog = builder.create()

            alertDialog.show()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendBroadCastForFirstShow(){
        val intent = Intent()
        intent.action = ActionFromService.MANAGER_MODE_FIRST_SHOWED.label
        // The explicit package limits delivery to receivers inside this app.
        intent.setPackage(managementAppContext!!.packageName)
        Log.i(TAG, "action : ${intent.action}")
        managementAppContext!!.sendBroadcast( intent )
    }

    /**
     * True only when toInt parses the whole string as a decimal Int with optional sign; "", "1.5"
     * and "2147483648" (beyond Int range) give false.
     */
    fun isStringConvertibleToInt(value: String): Boolean {
        return try {
            value.toInt()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Checks the flag before each 1000 ms delay, so a flag already false returns at once; e.g. a
     * flag cleared at 2.5 s is seen on the check at about 3 s. After 41 delays (cnt > 40) it gives
     * up.
     */
    private suspend fun waitCancelLimitCompleted(){
        val waitTime = 1000L//ms
        var cnt = 0
        while (true){
            if ( !ManagementApp.isLimitCanceling ){
                ManagementApp.isLimitCanceling = false
                break
            }
            delay(waitTime)
            cnt++
            if ( cnt > 40 ){
                Log.d(TAG, "waitCancelLimitCompleted Timeout")
                // On timeout the flag is forced to false so it does not stay set after the wait is
                // abandoned.
                ManagementApp.isLimitCanceling = false
                break
            }
        }
    }

    /**
     * Same polling as waitCancelLimitCompleted, applied to isInitializing: returns once the flag
     * reads false, or after 41 one-second delays forces it to false.
     */
    private suspend fun waitInitializeCompleted()
    {
        val waitTime = 1000L//ms
        var cnt = 0
        while (true){
            if ( !ManagementApp.isInitializing ){
                ManagementApp.isInitializing = false
                break
            }
            delay(waitTime)
            cnt++
            if ( cnt > 40 ){
                Log.d(TAG, "waitInitializeCompleted Timeout")
                ManagementApp.isInitializing = false
                break
            }
        }
    }
}
