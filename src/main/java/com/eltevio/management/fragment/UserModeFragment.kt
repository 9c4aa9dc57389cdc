/*
 * Shows the user-mode screen: a tab bar linked to a pager whose pages come from
 * UserModeFragmentAdapter, plus a custom action bar whose settings button leads to PIN input, PIN
 * setting or manager mode. Each new view is built in onViewCreated, which also sets the launcher
 * type to kiosk mode and may start the stored auto-launch apps. currentTabIndex is saved in
 * onDestroyView and restored in the next onViewCreated, so a return from the back stack reopens
 * the same tab. The activity-scoped view model's back-button type is set to NONE on each resume
 * and back to DEFAULT when the view is destroyed.
 */
package com.eltevio.management.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.AppAutoLaunchData
import com.eltevio.management.data.ConstData
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.data.ManagementViewModel
import com.eltevio.management.data.tcp.OtmData
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ユーザーモードフラグメントクラス
 */
class UserModeFragment : Fragment(), PinSettingFragment.PinSettingCallback {
    // ユーザーモードフラグメントアダプター
    private var userModeFragmentAdapter: UserModeFragmentAdapter? = null

    // ユーザーモードタブレイアウト
    private var userModeTabLayout: TabLayout? = null

    // ユーザーモードタブイベント
    private var userModeViewPager: ViewPager2? = null

    // 現在選択しているタブのインデックス
    private var currentTabIndex = 0

    // メニュータイトル
    enum class MenuTittle(val number: Int) {
        APP(0),
        URL(1)
    }
    /**
     * Starts as one empty string per MenuTittle entry until setComponents replaces it with the
     * resource array; the tab mediator indexes it by page position, so the array needs an entry
     * for each page the adapter reports.
     */
    var tittle: Array<String> = Array(MenuTittle.values().size) { "" }

    /**
     * Read once, when the fragment object is constructed; later calls use it with !!.
     */
    private val managementAppContext = ManagementApp.context
    private val TAG = UserModeFragment::class.java.simpleName

    // ViewModel  ※インスタンス作成は当フラグメントライフ内で1回のみ
    private val managementViewModel: ManagementViewModel by activityViewModels()

    // 画面View
    lateinit var userModeFragmentView: View

    /**
     * The layout is inflated without attaching, because the fragment manager attaches the returned
     * view; the stored view is what setComponents searches for the tab bar and pager.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            Log.i(TAG, "onCreateView")

            // 画面作成
            userModeFragmentView = inflater.inflate(R.layout.fragment_user_mode, container, false)
        }catch (e: Exception){
            e.printStackTrace()
        }

        return userModeFragmentView
    }

    /**
     * onDestroyView Override
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Kept in the fragment instance, which survives while it sits on the back stack; e.g.
            // on tab 1, opening a web page and pressing back recreates the view, and onViewCreated
            // returns to tab 1.
            currentTabIndex = userModeViewPager!!.currentItem

            // アクションバーViewの破棄
            val activity = requireActivity() as AppCompatActivity
            val actionBar = activity.supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false)   // カスタムViewを非表示
                actionBar.setDisplayShowHomeEnabled(true)   // アクションバーアイコン表示可
                actionBar.setCustomView(null)               // アクションバーViewの破棄
            }
            // BackPressedボタン種別をデフォルトに戻す
            managementViewModel.backPressedButton = ConstData.BackPressedButtonType.DEFAULT
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Forwards the adapter's request to open a URL to showWebViewFragment, which puts the web view
     * on the back stack above this screen.
     */
    private fun onUserModeFragmentAdapterListener(): UserModeFragmentAdapter.UserModeFragmentAdapterListener =
        object : UserModeFragmentAdapter.UserModeFragmentAdapterListener {
            override fun onWebViewShow(url: String) {
                showWebViewFragment(url)
            }
        }


    /**
     * Called by the PinSettingFragment that showPinSettingFragment created with this fragment as
     * its callback, once a PIN has been set.
     */
    override fun onPinSetCompleted() {
        showManagerModeFragment()
    }

    /**
     * onResume Override
     */
    override fun onResume() {
        super.onResume()

        // Runs on every resume because onDestroyView removes the custom view, so it must be
        // rebuilt when the screen comes back.
        setupActionBar()

        // BackPressedボタン種別をNONEに設定. Set on resume, after the screen this one replaced has
        // put back DEFAULT in its onDestroyView.
        managementViewModel.backPressedButton = ConstData.BackPressedButtonType.NONE

        Log.i(TAG, "onResume")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Must run first: it assigns the tab bar and pager that the !! calls below rely on; if
            // it fails, the catch skips the rest of the setup.
            setComponents()

            // コンポーネント表示設定
            userModeViewPager!!.setCurrentItem(currentTabIndex)

            // Viewオブジェクト生成
            userModeFragmentAdapter= UserModeFragmentAdapter(this)

            // リスナー設定
            userModeFragmentAdapter!!.setListener(onUserModeFragmentAdapterListener())

            // The adapter is set before the mediator is attached, because TabLayoutMediator.attach
            // throws when the pager has no adapter.
            userModeViewPager!!.adapter = userModeFragmentAdapter

            // タブとページャーの連携
            TabLayoutMediator(
                userModeTabLayout!!,
                userModeViewPager!!,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    // Position 0 gets the first string of USER_MODE_TITTLE, position 1 the second.
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.text = tittle[position]
                    }
                }
            ).attach()
            // オプションメニュー設定
            setHasOptionsMenu(true)

            // After the mediator is attached, the pager is moved to the tab kept by onDestroyView
            // (the first one on a new fragment).
            userModeViewPager!!.setCurrentItem(currentTabIndex, false)

            Log.i(TAG, "onViewCreated")

            // 起動ランチャーをランチャー(キオスクモード)に設定
            BroadcastToManagementService.INSTANCE.setLauncherType(OtmData.LauncherType.KIOSK_MODE.value)

            // Chosen from manager mode: the apps of the auto-launch list start.
            if (ManagementApp.autoLaunchRequest) {
                // Cleared before starting, so a later rebuild of this view, such as a return from
                // the back stack, does not launch the apps again.
                ManagementApp.autoLaunchRequest = false
                startAutoLaunchApps()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Starts the checked apps of the stored auto-launch list in list order, each after its wait
     * time (seconds) counted from the start of the one before.
     */
    private fun startAutoLaunchApps() {
        // The application context is not an activity, which is why each launch intent gets
        // FLAG_ACTIVITY_NEW_TASK before startActivity.
        val context = managementAppContext!!
        // Loads the whole list from the JSON file named by the string resource, then keeps only
        // checked entries in their stored order.
        val apps = ManagementApp.jsonFileManager.loadDataArray(
            context,
            object : TypeReference<ArrayList<AppAutoLaunchData>>() {},
            context.getString(R.string.appAutoLaunchListFilename)
        ).filter { it.checked }
        // Runs in the fragment's lifecycle scope, so when the fragment is destroyed the loop is
        // cancelled and apps not yet started are skipped; e.g. wait times 3 and 5 start the first
        // app after about 3 s and the second about 5 s later.
        lifecycleScope.launch {
            for (app in apps) {
                delay(app.waitTime * 1000L)
                try {
                    // A package with no launch intent is skipped; the next app still waits its own
                    // time.
                    val intent = context.packageManager.getLaunchIntentForPackage(app.packageName) ?: continue
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // A failed start is only logged, and the loop goes on to the next app.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * コンポーネント設定
     */
    private fun setComponents(){
        // タイトルリスト読み込み
        tittle = managementAppContext!!.resources.getStringArray(R.array.USER_MODE_TITTLE)

        // タブレイアウト
        userModeTabLayout = userModeFragmentView.findViewById<TabLayout>(R.id.tab_layout_user_mode)

        // ユーザーモードタブイベント
        userModeViewPager = userModeFragmentView.findViewById<ViewPager2>(R.id.view_pager_user_mode)
        // Swiping is off, so pages change only when a tab is selected through the mediator.
        userModeViewPager!!.isUserInputEnabled = false
    }

    /**
     * アクションバー設定
     */
    private fun setupActionBar() {
        try {
            val activity = requireActivity() as AppCompatActivity
            val actionBar = activity.supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(true)   // アクションバーをカスタマイズ
                actionBar.setDisplayShowHomeEnabled(false)    // アクションバーアイコン表示不可
                actionBar.setDisplayHomeAsUpEnabled(false)    // アクションバーアップボタン無
                actionBar.setHomeButtonEnabled(false)

                // カスタムレイアウトをインフレートします。
                val customView = LayoutInflater.from(activity).inflate(R.layout.custom_action_bar_user_mode, null)
                // The inflated view has no parent, so it gets no layout params from a root and is
                // placed by the action bar.
                actionBar.setCustomView(customView)

                // 設定ボタンにクリックリスナーを設定します。
                val settingsButton = customView.findViewById<ImageButton>(R.id.settings_button)
                settingsButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Read at click time, not when the bar is built, so a password or mode
                        // changed on another screen takes effect.
                        val transitionPassword =
                            ManagementApp.managementAppDataManager!![ManagementAppDataManager.Info.TRANSITION_PASSWORD.ordinal] as String
                        val managementMode =
                            ManagementApp.managementAppDataManager!![ManagementAppDataManager.Info.MANAGEMENT_MODE.ordinal] as String
                        showMenuFragment(transitionPassword, managementMode)
                    }
                })
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 管理モードメニューフラグメント表示
     */
    private fun showManagerModeFragment(){
        try {
            // Not added to the back stack, so this fragment is removed, not just its view, and
            // back from manager mode does not return here.
            val TAG_MODE_FRAGMENT = managementAppContext!!.getString(R.string.TAG_MANAGER_MODE_FRAGMENT)
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            // No animation on enter or exit; the fades play only when this transaction is popped.
            fragmentTransaction.setCustomAnimations(0,0,R.anim.fade_in, R.anim.fade_out)
            fragmentTransaction.replace(R.id.fragment_container, ManagerModeFragment(), TAG_MODE_FRAGMENT)
            fragmentTransaction.commit()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * パスワード有無で分岐
     * @param transitionPassword パスワード文字列
     * @param mode 管理モード
     */
    private fun showMenuFragment(transitionPassword: String, mode: String) {
        // With WITH_OTM, an empty password goes straight to manager mode and any other asks for
        // the PIN; in every other mode an empty password opens PIN setting, so a PIN is created
        // before manager mode is reached.
        if (mode == ConstData.ManagementMode.WITH_OTM.value) {
            if(transitionPassword != "") showPinInputFragment() else showManagerModeFragment()
        } else {
            if (transitionPassword != "") showPinInputFragment() else showPinSettingFragment()
        }
    }

    /**
     * PIN番号入力フラグメント表示
     */
    private fun showPinInputFragment(){
        try {
            val TAG_PIN_INPUT_FRAGMENT = managementAppContext!!.getString(R.string.TAG_PIN_INPUT_FRAGMENT)
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(0,0,R.anim.fade_in, R.anim.fade_out)
            fragmentTransaction.replace(R.id.fragment_container, PinInputFragment(), TAG_PIN_INPUT_FRAGMENT)
            // On the back stack this fragment keeps its instance and loses only its view, so back
            // recreates the view and restores the saved tab.
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * PIN番号設定フラグメント表示
     */
    private fun showPinSettingFragment(){
        try {
            val TAG_PIN_SETTING_FRAGMENT =
                managementAppContext!!.getString(R.string.TAG_PIN_SETTING_FRAGMENT)
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(0,0,R.anim.fade_in, R.anim.fade_out)
            fragmentTransaction.replace(
                R.id.fragment_container,
                PinSettingFragment(this,true),
                TAG_PIN_SETTING_FRAGMENT
            )
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * WebViewフラグメント表示
     */
    private fun showWebViewFragment(url: String) {
        try {
            // WebViewフラグメント生成
            val webViewFragment: Fragment = WebViewFragment.newInstance(url)

            // フラグメント切り替え
            val TAG_WEB_VIEW_FRAGMENT =
                managementAppContext!!.getString(R.string.TAG_WEB_VIEW_FRAGMENT)
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(0,0,R.anim.fade_in, R.anim.fade_out)
            fragmentTransaction.replace(
                R.id.fragment_container,
                webViewFragment,
                TAG_WEB_VIEW_FRAGMENT
            )
            // Back returns to this screen with the tab from before the web view was opened.
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Writes the class name and tag of each fragment held by the activity's fragment manager to
     * the log, with a separate line when it holds none.
     */
    private fun logAllFragments() {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragments = fragmentManager.fragments

        for (fragment in fragments) {
            val tag = fragment.tag ?: "No Tag"
            Log.i(TAG, "logAllFragments: ${fragment.javaClass.simpleName}, Tag: $tag")
        }

        // フラグメントが無い場合
        if (fragments.size == 0) {
            Log.i(TAG,"logAllFragments : size 0")
        }
    }

}
