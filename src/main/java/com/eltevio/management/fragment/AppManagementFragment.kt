/*
 * Builds the app management screen as two tabs in a ViewPager2, one for the white list and one for
 * auto launch, each a child fragment created by the pager's adapter. Both tabs load their list on
 * the IO dispatcher, show it in a RecyclerView, and keep the OK button disabled until loading
 * ends. Adapters write check and wait time changes straight into the loaded entries, so those
 * shared objects carry the user's choices from screen to screen. The white list tab saves the
 * whole list to its JSON file, then sends the checked packages to WhiteListManager. The auto
 * launch tab hands its same list to AutoLaunchWaitListFragment, which edits wait times in place
 * and sends package and boot_seconds pairs to AppAutoStartSettingManager.
 */
package com.eltevio.management.fragment

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.eltevio.management.AppInfoManager
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.AppAutoLaunchData
import com.eltevio.management.data.AppLaunchData
import com.eltevio.management.data.tcp.AppAutoStartSettingData
import com.eltevio.management.data.tcp.AppAutoStartSettingDataResult
import com.eltevio.management.data.tcp.WhiteList
import com.eltevio.management.data.tcp.WhiteListResult
import com.eltevio.management.databinding.AutoLaunchWaitTimeListMenuBinding
import com.eltevio.management.databinding.ChangeAllWaitTimeDialogBinding
import com.eltevio.management.databinding.FragmentAutoLaunchWaitListBinding
import com.eltevio.management.service.control.AppAutoStartSettingManager
import com.eltevio.management.service.control.WhiteListManager
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App management of the manager menu: a tab for the apps the terminal may launch (white list)
 * and a tab for the apps started after boot (auto launch).
 */
class AppManagementFragment : Fragment() {

    /**
     * The ordinals give the tab positions (WHITE_LIST 0, AUTO_LAUNCH 1), and values().size gives
     * the tab count, 2.
     */
    enum class MenuTittle {
        WHITE_LIST,
        AUTO_LAUNCH
    }

    private val managementAppContext: Context? = ManagementApp.context
    /**
     * Holds two empty labels until onViewCreated reads the string array; the mediator checks the
     * size, so a shorter resource array leaves the extra tabs blank instead of indexing out of
     * bounds.
     */
    private var tittle: Array<String> = Array(MenuTittle.values().size) { "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When inflation fails, null means the fragment has no view, so onViewCreated is not
        // called for it.
        return try {
            inflater.inflate(R.layout.fragment_app_launch_manager, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        try {
            // A null application context throws here and lands in the catch, leaving the pager
            // without an adapter and no tabs.
            tittle = managementAppContext!!.resources.getStringArray(R.array.APP_MANAGEMENT_TITTLE)
            val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout_app_launch_manager)
            val viewPager = view.findViewById<ViewPager2>(R.id.view_pager_app_launch_manager)
            // Passing this fragment makes the pages children of this fragment, so
            // AppManagementFragment is their parentFragment; saveWhiteList relies on that.
            viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = MenuTittle.values().size

                // Position 0 gives the white list page; every other position, which here is only
                // 1, gives the auto launch page.
                override fun createFragment(position: Int): Fragment = when (position) {
                    MenuTittle.WHITE_LIST.ordinal -> AppWhiteListSettingFragment()
                    else -> AppAutoLaunchSettingFragment()
                }
            }
            // Attaching needs the adapter already set, because TabLayoutMediator.attach throws
            // when the ViewPager2 has no adapter.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = if (position < tittle.size) tittle[position] else ""
            }.attach()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * The white list tab: a checked app may be launched, an unchecked one is hidden
 * (WhiteListManager). The settings, files and store apps are set in AndroidAppLaunchFragment.
 */
class AppWhiteListSettingFragment : Fragment() {

    private val managementAppContext: Context? = ManagementApp.context
    private var appList = ArrayList<AppLaunchData>()
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            inflater.inflate(R.layout.fragment_app_launch_list, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val okButton = view.findViewById<Button>(R.id.button_app_launch_list_ok)
        // Kept disabled until loading completes, so saveWhiteList cannot store or send the empty
        // initial list.
        okButton.isEnabled = false
        val recyclerView = view.findViewById<RecyclerView>(R.id.appLaunchListRecyclerView)
        val manager = LinearLayoutManager(view.context)
        recyclerView.layoutManager = manager
        recyclerView.addItemDecoration(DividerItemDecoration(view.context, manager.orientation))
        // The view lifecycle scope is cancelled when the view is destroyed, so a late load never
        // sets an adapter on a dead RecyclerView.
        viewLifecycleOwner.lifecycleScope.launch {
            appList = withContext(Dispatchers.IO) { loadAppList() }
            recyclerView.adapter = AppWhiteListAdapter(getDisplayList())
            okButton.isEnabled = true
        }
        okButton.setOnClickListener { saveWhiteList() }
    }

    /**
     * Dismissing here keeps the progress dialog from outliving the view that opened it.
     */
    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    /**
     * These three packages are removed only from the displayed rows. They stay in appList, so they
     * are saved and sent with their stored checked values.
     */
    private fun getStandardPackageNames(): List<String> {
        val context = managementAppContext!!
        return listOf(
            context.getString(R.string.SettingAppPackageName),
            context.getString(R.string.FilesAppPackageName),
            context.getString(R.string.StoreAppPackageName)
        )
    }

    /**
     * The stored white list, with launchable apps it does not hold yet added as allowed.
     */
    private fun loadAppList(): ArrayList<AppLaunchData> {
        // Entries added before an exception are kept: if the file loads but AppInfoManager throws,
        // the result is just the stored entries.
        val list = ArrayList<AppLaunchData>()
        try {
            val context = managementAppContext!!
            list.addAll(
                ManagementApp.jsonFileManager.loadDataArray(
                    context,
                    object : TypeReference<ArrayList<AppLaunchData>>() {},
                    context.getString(R.string.appWhiteListFilename)
                )
            )
            // Matching by package name keeps a stored entry's checked value. Example: stored [A
            // unchecked] plus launchable [A, B] gives [A unchecked, B].
            val storedPackages = list.map { it.packageName }.toSet()
            for (app in AppInfoManager().getAppLaunchDataList(true)) {
                if (app.packageName !in storedPackages) list.add(app)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    private fun getDisplayList(): ArrayList<AppLaunchData> {
        val standardPackages = getStandardPackageNames()
        // A new ArrayList, but it holds the same entry objects as appList, so a checkbox change in
        // the adapter is seen by saveWhiteList.
        return ArrayList(appList.filter { it.packageName !in standardPackages })
    }

    private fun saveWhiteList() {
        // Returns when the view is already gone.
        val view = view ?: return
        val okButton = view.findViewById<Button>(R.id.button_app_launch_list_ok)
        okButton.isEnabled = false
        // The dialog uses the activity context from requireContext, since a dialog needs a window;
        // the application context is only used for strings.
        val dialog = ProgressDialog(requireContext())
        progressDialog = dialog
        dialog.setMessage(managementAppContext!!.getString(R.string.LABEL_APPLYING_SETTINGS))
        dialog.setCancelable(false)
        dialog.show()
        // This runs in the fragment's scope, not the view's, so the save goes on after the view is
        // destroyed; onDestroyView has then already dismissed the dialog and set it to null.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val context = managementAppContext!!
                    // The whole list is stored first, so apps added above are hidden too when unchecked.
                    ManagementApp.jsonFileManager.saveDataArray(context, appList, context.getString(R.string.appWhiteListFilename))
                    val request = ArrayList<WhiteList>()
                    for (app in appList) {
                        // Only checked entries are sent. Example: A checked, B unchecked, C
                        // checked gives the request [A, C].
                        if (app.checked) request.add(WhiteList().apply { package_name = app.packageName })
                    }
                    // The result list starts empty and is not read afterwards.
                    WhiteListManager().setWhiteListData(request, ArrayList<WhiteListResult>())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            progressDialog?.dismiss()
            progressDialog = null
            // The parent is AppManagementFragment, so this pops the back stack of the manager that
            // holds the whole app management screen.
            parentFragment?.parentFragmentManager?.popBackStack()
        }
    }

    /**
     * Rows of app_white_list_menu_item; the entries are those of appList, so a change is kept there.
     */
    private class AppWhiteListAdapter(private val items: ArrayList<AppLaunchData>) :
        RecyclerView.Adapter<AppWhiteListViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppWhiteListViewHolder =
            AppWhiteListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.app_white_list_menu_item, parent, false))

        override fun onBindViewHolder(holder: AppWhiteListViewHolder, position: Int) {
            val item = items[position]
            holder.name.text = item.label
            holder.packageName.text = item.packageName
            setAppIcon(holder.icon, item.packageName)
            // The listener is cleared before setting isChecked. Otherwise a recycled holder's old
            // listener would write this row's state into the entry it showed before.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = item.checked
            // The position is read when the box is clicked, not the bind position, because rows
            // can move after binding.
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) items[current].checked = isChecked
            }
        }

        override fun getItemCount(): Int = items.size
    }
}

/**
 * The auto launch tab: checked apps (at most maxAutoLaunchApps) are started in list order when
 * user mode is chosen, each after its wait time (AppAutoStartSettingManager), set on the next
 * screen.
 */
class AppAutoLaunchSettingFragment : Fragment() {

    private val managementAppContext: Context? = ManagementApp.context
    private var appList = ArrayList<AppAutoLaunchData>()
    /**
     * Enforced only when a box is checked in the adapter; a loaded list that already has more than
     * 10 checked entries is left as it is.
     */
    private val maxAutoLaunchApps = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            inflater.inflate(R.layout.fragment_app_auto_launch_list, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val okButton = view.findViewById<Button>(R.id.button_app_auto_launch_list_ok)
        okButton.isEnabled = false
        val recyclerView = view.findViewById<RecyclerView>(R.id.appAutoLunchListRecyclerView)
        val manager = LinearLayoutManager(view.context)
        recyclerView.layoutManager = manager
        recyclerView.addItemDecoration(DividerItemDecoration(view.context, manager.orientation))
        viewLifecycleOwner.lifecycleScope.launch {
            appList = withContext(Dispatchers.IO) { loadAppList() }
            // The adapter gets appList itself, so checks land in the entries later passed to the
            // wait time screen.
            recyclerView.adapter = AppAutoLaunchAdapter(appList, maxAutoLaunchApps)
            okButton.isEnabled = true
        }
        // The choice goes on to the wait times of the checked apps, which stores it.
        okButton.setOnClickListener {
            // Replaces the activity's container and adds one back stack entry to the activity's
            // manager; AutoLaunchWaitListFragment later pops this entry and the one under it.
            requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fragment_container, AutoLaunchWaitListFragment(appList))
                .addToBackStack(null).commit()
        }
    }

    /**
     * The stored list limited to the white listed apps, or the launchable apps when nothing is
     * stored; each stored entry keeps its wait time.
     */
    private fun loadAppList(): ArrayList<AppAutoLaunchData> {
        try {
            val context = managementAppContext!!
            val manager = AppAutoStartSettingManager()
            val stored = ManagementApp.jsonFileManager.loadDataArray(
                context,
                object : TypeReference<ArrayList<AppAutoLaunchData>>() {},
                context.getString(R.string.appAutoLaunchListFilename)
            )
            // When nothing is stored, every launchable app is offered, with no wait times to copy
            // over.
            if (stored.isEmpty()) {
                return manager.getDataFromAppLaunchData(AppInfoManager().getAppLaunchDataList(false))
            }
            val list = manager.getDataFromAppLaunchDataAuto(stored)
            // When a package is stored twice, the last entry's wait time wins. Example: stored A 5
            // and B 0, returned list [A, C]: A gets 5 and C keeps its own time.
            val waitTimes = stored.associate { it.packageName to it.waitTime }
            for (item in list) {
                item.waitTime = waitTimes[item.packageName] ?: item.waitTime
            }
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any exception gives an empty list, so the tab shows no rows and OK passes on an empty
        // list.
        return ArrayList()
    }

    /**
     * Rows of app_auto_launch_list_menu_item; the order column numbers the checked apps.
     */
    private class AppAutoLaunchAdapter(
        private val items: ArrayList<AppAutoLaunchData>,
        private val maxChecked: Int
    ) : RecyclerView.Adapter<AppAutoLaunchAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val checkBox: CheckBox = view.findViewById(R.id.checkBox_app_auto_launch)
            val icon: ImageView = view.findViewById(R.id.imageView_app_icon)
            val name: TextView = view.findViewById(R.id.textView_app_name)
            val packageName: TextView = view.findViewById(R.id.textView_app_packageName)
            val order: TextView = view.findViewById(R.id.textView_app_order)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.app_auto_launch_list_menu_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.name.text = item.label
            holder.packageName.text = item.packageName
            setAppIcon(holder.icon, item.packageName)
            holder.order.text = if (item.checked) {
                // Numbers a checked row by how many checked rows lie at or before it. Example:
                // flags [true, false, true] show "1", "" and "2".
                items.subList(0, position + 1).count { it.checked }.toString()
            } else {
                ""
            }
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = item.checked
            holder.checkBox.setOnCheckedChangeListener { checkBox, isChecked ->
                val current = holder.adapterPosition
                if (current == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
                // At the limit the box is reset to unchecked. That call fires this listener again
                // with isChecked false, which only stores false and posts a refresh.
                if (isChecked && items.count { it.checked } >= maxChecked) {
                    checkBox.isChecked = false
                    return@setOnCheckedChangeListener
                }
                items[current].checked = isChecked
                // The order numbers of the rows after this one change too.
                checkBox.post { notifyDataSetChanged() }
            }
        }

        override fun getItemCount(): Int = items.size
    }
}

/**
 * The wait times (seconds) of the checked apps of appList, in start order; tapping the message
 * opens the change-all dialog. OK stores the list with the times as boot_seconds and goes back to
 * the manager menu.
 */
class AutoLaunchWaitListFragment(private val appList: ArrayList<AppAutoLaunchData>) : Fragment() {

    /**
     * A fragment recreated by the framework comes through this no-argument constructor, so it
     * starts with an empty list and shows and saves nothing.
     */
    constructor() : this(ArrayList())

    private val managementAppContext: Context? = ManagementApp.context
    /**
     * Computed once, at construction, in appList's order, which is the start order. The entries
     * are appList's own objects, so wait time edits change appList too.
     */
    private val checkedList = appList.filter { it.checked }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAutoLaunchWaitListBinding.inflate(inflater, container, false)
        val adapter = WaitTimeAdapter(checkedList)
        binding.appAutoLunchListRecyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.appAutoLunchListRecyclerView.adapter = adapter
        binding.textViewLabelAutoLaunchAppSetMessage.setOnClickListener {
            val dialogBinding = ChangeAllWaitTimeDialogBinding.inflate(inflater)
            AlertDialog.Builder(requireContext())
                .setView(dialogBinding.root)
                .setPositiveButton(managementAppContext!!.getString(R.string.LABEL_OK)) { _, _ ->
                    val seconds = dialogBinding.editTextAllWaitTime.text.toString().toIntOrNull() ?: 0
                    checkedList.forEach { it.waitTime = seconds }
                    // Rebinding lets each row's EditText show the new common time.
                    adapter.notifyDataSetChanged()
                }
                .setNegativeButton(managementAppContext.getString(R.string.LABEL_CANCEL), null)
                .create().show()
        }
        binding.buttonAppAutoLaunchListOk.setOnClickListener { button ->
            button.isEnabled = false
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { saveAutoLaunchList() }
                // popBackStack is asynchronous, so the two calls queue two pops: this screen's
                // entry and the auto launch entry under it.
                parentFragmentManager.popBackStack()
                parentFragmentManager.popBackStack()
            }
        }
        return binding.root
    }

    private fun saveAutoLaunchList() {
        try {
            val request = ArrayList<AppAutoStartSettingData>()
            for (item in checkedList) {
                request.add(AppAutoStartSettingData().apply {
                    package_name = item.packageName
                    // Sent as text. Example: a wait time of 15 becomes "15". Requests follow the
                    // start order of checkedList.
                    boot_seconds = item.waitTime.toString()
                })
            }
            // The result list is not read afterwards.
            AppAutoStartSettingManager().setAppAutoStartSetting(request, ArrayList<AppAutoStartSettingDataResult>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rows of auto_launch_wait_time_list_menu; an edited time is kept in its entry.
     */
    private class WaitTimeAdapter(private val items: List<AppAutoLaunchData>) :
        RecyclerView.Adapter<WaitTimeAdapter.ViewHolder>() {

        class ViewHolder(val binding: AutoLaunchWaitTimeListMenuBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Null while binding, so the text change listener writes to no entry.
             */
            var item: AppAutoLaunchData? = null

            init {
                // Registered once per holder, and writes to whichever entry the holder holds at
                // that moment. Example: "7" stores 7; an empty field stores 0.
                binding.editTextWaitTime.doAfterTextChanged { item?.waitTime = it.toString().toIntOrNull() ?: 0 }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(AutoLaunchWaitTimeListMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // Cleared before setText because setText fires doAfterTextChanged. Otherwise the entry
            // this recycled holder showed before would get this row's time.
            holder.item = null
            holder.binding.textViewAppName.text = item.label
            setAppIcon(holder.binding.imageViewAppIcon, item.packageName)
            holder.binding.editTextWaitTime.setText(item.waitTime.toString())
            // The arrow sits between rows and is hidden on the last one: with 3 items, rows 0 and
            // 1 show it and row 2 does not. INVISIBLE keeps the arrow's space in the layout.
            holder.binding.imageViewDownArrow.visibility = if (position < items.size - 1) View.VISIBLE else View.INVISIBLE
            holder.item = item
        }

        override fun getItemCount(): Int = items.size
    }
}
