/*
 * Shows the device's current Wi-Fi or Ethernet state in a fixed set of labels, and offers a button
 * that leads to the system Wi-Fi Easy Connect QR scanner, or to the Wi-Fi settings screen where
 * the scanner is unsupported. Data from NetworkInfoProvider becomes a NetworkData, is copied into
 * a NetworkInfo and reaches the public setNetworkInfo. That method writes the labels on the main
 * dispatcher under a shared lock, and only while checkAppActive passes. onCreateView must run
 * first so the views exist, onResume refreshes the display, and setNetworkLostInfo blanks it. When
 * the SSID reads as the error value and GPS is off, a dialog points the user to location settings.
 */
package com.eltevio.management.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.eltevio.management.ManagementApp
import com.eltevio.management.MyLifecycleListener
import com.eltevio.management.R
import com.eltevio.management.data.ConstData
import com.eltevio.management.networkinfo.NetworkData
import com.eltevio.management.networkinfo.NetworkInfo
import com.eltevio.management.networkinfo.NetworkInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WifiSettingFragment : Fragment() {
    private var wifiSettingFragmentView : View? = null

    /**
     * Read once when the fragment object is constructed. It is used for system services and for
     * strings in the paths that do not go through the fragment's own context.
     */
    var managementAppContext : Context? = ManagementApp.context

    private val TAG = WifiSettingFragment::class.java.simpleName

    val mainActivityName = "com.eltevio.management.MainActivity"

    private val networkInfoProvider = NetworkInfoProvider()

    /**
     * Registered when the field is initialized, before the fragment is created, as the Activity
     * Result API requires. The callback is empty, so the scanner's result is ignored.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * Held around the label writes in setNetworkInfo and setNetworkLostInfo. Both run on the main
     * dispatcher, and the lock keeps one update's writes from interleaving with the other's.
     */
    private val lock = ReentrantLock()

    // 登録状態Viewデータの配列
    var wifiInfoTextView = arrayOfNulls<TextView>(ConstData.WifiInfo.values().size)
    // 登録状態TextViewのタイトル
    private var wifiInfoTittle : TextView? = null

    /**
     * Set in initializeView and cleared in onDestroyView, together with the listener it holds.
     */
    private var buttonWifiSetting : Button? = null

    /**
     * True only when the app is active and the current activity name equals mainActivityName.
     * Any exception counts as inactive, so no UI update happens.
     */
    private fun checkAppActive() : Boolean {
        try {
            val activityName = MyLifecycleListener.getCurrentActivityName()
            // アプリがフォアグラウンドで動いている
            return ManagementApp.appActive && activityName == mainActivityName
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return false
    }

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Runs at construction. If ManagementApp.context is null there, the call in
     * setConnectivityManager throws, the exception is caught, and connectivityManager stays null.
     */
    init {
        setConnectivityManager()
    }

    private fun checkNetworkState() {
        try {
            val networkState = getNetworkState()

            // Wifi未接続判定基準はIPアドレスのみ
            if ("" == networkState.ipAddress) {
                setNoConnectedWifiInfo()
            } else {
                setNetworkInfo(networkState)
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    // ネットワーク状態を取得する
    private fun getNetworkState(): NetworkData {
        // Only the WIFI and ETHERNET states return provider data. Any other state falls through to
        // the default NetworkData at the end, and so does any exception, which leaves the IP
        // empty.
        try {
            when (networkInfoProvider.getConnectState()) {
                NetworkInfoProvider.NetworkConnectState.WIFI -> return networkInfoProvider.getWifiData()
                NetworkInfoProvider.NetworkConnectState.ETHERNET -> return networkInfoProvider.getEthernetData()

                else -> {
                    NetworkData()
                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return NetworkData()
    }

    // view関連の初期化
    private fun initializeView() {
        // Wifi登録画面起動ボタン
        buttonWifiSetting = wifiSettingFragmentView!!.findViewById<View>(R.id.button_start_wifi_qr_read) as Button
        // The listener only opens a confirmation dialog; the scanner starts from that dialog's OK
        // button.
        buttonWifiSetting!!.setOnClickListener(onClickListenerWifiSettingButton())
        // 登録状態ラベルタイトルTextView
        wifiInfoTittle = wifiSettingFragmentView!!.findViewById(R.id.textView_wifi_info_tittle) as TextView
        // 登録状態データTextVIew配列
        for (id in wifiInfoTextView.indices) {
            // Slot i receives the view whose id is WifiInfo.values()[i].textViewId, so writers can
            // index the array by enum ordinal. A missing id makes the cast throw, and onCreateView
            // catches that.
            val resId = ConstData.WifiInfo.values()[id].textViewId
            wifiInfoTextView[id] = wifiSettingFragmentView!!.findViewById(resId) as TextView
        }
    }

    // リスナーセット
    private fun onClickListenerWifiSettingButton(): View.OnClickListener {
        return object : View.OnClickListener {
            @SuppressLint("BatteryLife", "InvalidWakeLockTag")
            @RequiresApi(Build.VERSION_CODES.Q)
            override fun onClick(v: View?) {
                // The warning is shown first so the user can cancel before the system scanner
                // opens.
                val warningMessage = getString(R.string.LABEL_WIFI_SETTING_WARNING)
                showWifiSettingCheckWarning(warningMessage)
            }
        }
    }

    private fun setConnectivityManager() {
        try {
            // The cast and the non-null assertion can throw; the catch leaves the field null.
            connectivityManager = managementAppContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the fields across, renaming ipAddress to ip and subnetMask to subNetMask, then calls
     * the public overload, so both entry points share the same checks and lock.
     */
    private fun setNetworkInfo(data: NetworkData) {
        val networkInfo = NetworkInfo()
        networkInfo.ssid = data.ssid
        networkInfo.type = data.type
        networkInfo.ip = data.ipAddress
        networkInfo.gateWay = data.gateWay
        networkInfo.subNetMask = data.subnetMask
        networkInfo.wifiType = data.wifiType
        setNetworkInfo(networkInfo)
    }

    private fun setNoConnectedWifiInfo() {
        // Launched on the main dispatcher because it writes views. When setNetworkInfo calls it
        // from inside its own coroutine, this block is dispatched later and runs after that lock
        // is released. getText needs an attached fragment, and the catch absorbs the failure if it
        // is not.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                wifiInfoTittle!!.text = getText(R.string.LABEL_NETWORK_DISCONNECT_TITTLE)

                for (id in wifiInfoTextView.indices) {
                    wifiInfoTextView[id]!!.text =
                        getString(R.string.LABEL_BLANK)
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showWifiSettingActivity() {
        try {
            // Opened only from showWifiSwitchWarning, when Easy Connect is not supported.
            val wifiSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(wifiSettingsIntent)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shown only from setNetworkInfo, when the SSID equals the error value and GPS is off. OK
     * opens the location source settings, and there is no cancel button, though back still
     * dismisses the dialog.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun showSsidWarning(message: String) {
        try {
            val alertDialog = AlertDialog.Builder(requireContext())
            alertDialog.setMessage(message)
            alertDialog.setPositiveButton(
                getString(R.string.LABEL_OK)
            ) { dialog: DialogInterface?, which: Int ->
                val locationIntent = Intent()
                locationIntent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                startActivity(locationIntent) }
            alertDialog.setCancelable(true)
            alertDialog.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun showWifiSettingCheckWarning(message: String) {
        try {
            val alertDialog = AlertDialog.Builder(requireContext())
            alertDialog.setMessage(message)
            alertDialog.setNegativeButton(getString(R.string.LABEL_CANCEL)) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
            }
            // Uses the fragment view's context, so it assumes the view still exists when OK is
            // tapped.
            alertDialog.setPositiveButton(
                getString(R.string.LABEL_OK)
            ) { dialog: DialogInterface?, which: Int ->
                startWifiQRCodeScanner(wifiSettingFragmentView!!.context)
            }
            alertDialog.setCancelable(true)
            alertDialog.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun showWifiSwitchWarning(message: String) {
        try {
            val alertDialog = AlertDialog.Builder(requireContext())
            alertDialog.setMessage(message)
            alertDialog.setPositiveButton(
                getString(R.string.LABEL_OK)
            ) { dialog: DialogInterface?, which: Int -> showWifiSettingActivity() }
            alertDialog.setCancelable(true)
            alertDialog.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun startWifiQRCodeScanner(context: Context) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // isEasyConnectSupported is an API 29 call, which is why this chain is marked as requiring
        // Q. A supported device gets the system enrollee QR scanner through the result launcher.
        if (wifiManager.isEasyConnectSupported) {
            val enrolIntent = Intent("android.settings.WIFI_DPP_ENROLLEE_QR_CODE_SCANNER")
            activityResultLauncher.launch(enrolIntent)
        } else {
            showWifiSwitchWarning(managementAppContext!!.getString(R.string.LABEL_WIFI_OFF_WARNING))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            wifiSettingFragmentView = inflater.inflate(R.layout.fragment_wifi_setting, container, false)
            initializeView()

            // Gives the first display before any resume. It still goes through checkAppActive, so
            // nothing is written unless the main activity is in front.
            setNetworkInfo(getNetworkState())

            return wifiSettingFragmentView!!
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return wifiSettingFragmentView!!
    }

    /**
     * Drops the view references so later updates cannot touch a destroyed layout.
     * setNetworkLostInfo detects that state through a null wifiInfoTittle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        buttonWifiSetting!!.setOnClickListener(null)
        buttonWifiSetting = null
        wifiInfoTittle = null
        wifiSettingFragmentView = null
    }

    /**
     * Refreshes the labels whenever the fragment returns to the front, for example after the Wi-Fi
     * or location settings screens opened here.
     */
    override fun onResume() {
        super.onResume()
        checkNetworkState()
    }

    fun setNetworkInfo(networkInfo: NetworkInfo) {
        Log.i(TAG, "setNetworkInfo")
        if (checkAppActive()) {
            Log.d(TAG, "checkAppActive")
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    lock.withLock {
                        if (networkInfo.ip == "0.0.0.0" || networkInfo.ip == "") {
                            Log.i(TAG, "networkInfo.ip : " + networkInfo.ip)
                            setNoConnectedWifiInfo()
                        } else {
                            // type holds a NetworkConnectState ordinal. A value matching neither
                            // WIFI nor ETHERNET leaves the previous title in place while the
                            // fields are still overwritten.
                            if (networkInfo.type == NetworkInfoProvider.NetworkConnectState.WIFI.ordinal) {
                                wifiInfoTittle!!.text = getText(R.string.LABEL_WIFI_CONNECT_TITTLE)
                            } else if (networkInfo.type == NetworkInfoProvider.NetworkConnectState.ETHERNET.ordinal) {
                                wifiInfoTittle!!.text =
                                    getText(R.string.LABEL_ETHERNET_CONNECT_TITTLE)
                            }
                            wifiInfoTextView[ConstData.WifiInfo.SSID.ordinal]!!.text =
                                if (networkInfo.ssid == "") managementAppContext!!.getString(R.string.LABEL_BLANK) else networkInfo.ssid
                            wifiInfoTextView[ConstData.WifiInfo.IP_ADDRESS.ordinal]!!.text =
                                networkInfo.ip
                            wifiInfoTextView[ConstData.WifiInfo.GATE_WAY.ordinal]!!.text =
                                networkInfo.gateWay
                            wifiInfoTextView[ConstData.WifiInfo.SUBNET_MASK.ordinal]!!.text =
                                networkInfo.subNetMask
                            // Only a wifiType equal to WifiType.DHCP.setting shows the DHCP-on
                            // label; any other value shows DHCP off.
                            wifiInfoTextView[ConstData.WifiInfo.IP_SETTING.ordinal]!!.text =
                                if (networkInfo.wifiType == ConstData.WifiType.DHCP.setting) getString(
                                    R.string.LABEL_DHCP_ON
                                ) else getString(R.string.LABEL_DHCP_OFF)
                            // The SSID compared here is the value taken from the provider. When it
                            // equals the error string, the thread pauses 500 ms, then GPS is
                            // checked, and only a disabled GPS provider raises the location
                            // warning, its two messages joined by CRLF.
                            if (networkInfo.ssid == (managementAppContext!!.getString(R.string.SSID_ERROR_VALUE))) {
                                SystemClock.sleep(500)
                                val manager = managementAppContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                                val gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                if (!gpsEnabled) {
                                    showSsidWarning(managementAppContext!!.getString(R.string.SSID_ERROR_MESSAGE_1) + "\r\n" + managementAppContext!!.getString(
                                        R.string.SSID_ERROR_MESSAGE_2)
                                    )
                                }
                            }
                        }
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Blanks the title and every field when the network is lost. It reads strings from the app
     * context instead of the fragment, and it skips the writes, logging only, once onDestroyView
     * has cleared the title.
     */
    fun setNetworkLostInfo() {
        if (checkAppActive()) {
            CoroutineScope(Dispatchers.Main).launch {
                // Here the lock is taken outside the try, unlike in setNetworkInfo, so withLock's
                // own unlock still runs after any caught exception.
                lock.withLock {
                    try {
                        if (wifiInfoTittle == null) {
                            Log.i(TAG, "wifiInfoTittle : null")
                            if (wifiSettingFragmentView == null) {
                                Log.i(TAG, "wifiSettingFragmentView : null")
                            }
                        } else {
                            wifiInfoTittle!!.text =
                                managementAppContext!!.getText(R.string.LABEL_NETWORK_DISCONNECT_TITTLE)
                            for (id in wifiInfoTextView.indices) {
                                wifiInfoTextView[id]!!.text =
                                    managementAppContext!!.getString(R.string.LABEL_BLANK)
                            }
                        }
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
