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
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.AppInfoManager
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.AppLaunchData
import com.eltevio.management.data.EltevioAppLaunchData
import com.eltevio.management.data.tcp.WhiteList
import com.eltevio.management.data.tcp.WhiteListResult
import com.eltevio.management.service.control.WhiteListManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chooses which of the maker's apps the terminal shows: a checked app stays on the white list,
 * an unchecked one is hidden (WhiteListManager). The list is loaded off the main thread
 * (AppLaunchListLoader.kt, loadAppLaunchItems) behind a progress dialog, which
 * AppLaunchLayoutChangeListener closes once the list is laid out. OK applies and saves it.
 */
class EltevioAppLauncherSettingFragment : Fragment() {

    private val managementAppContext: Context? = ManagementApp.context

    lateinit var fragmentView: View
    lateinit var recyclerView: RecyclerView

    /**
     * Filled by loadAppLaunchItems; an app not installed (isSettingAble false) cannot be changed.
     */
    var appLaunchItems = ArrayList<EltevioAppLaunchData>()

    /**
     * The stored white list, filled by loadAppLaunchItems.
     */
    var whiteList = ArrayList<AppLaunchData>()

    /**
     * Packages shown on the terminal; an app missing from the white list is shown.
     */
    private val shownPackages = HashSet<String>()
    var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            fragmentView = inflater.inflate(R.layout.fragment_eltevio_app_display_setting, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = ProgressDialog(requireContext())
        progressDialog = dialog
        try {
            dialog.setMessage(managementAppContext!!.getString(R.string.label_please_wait))
            dialog.setCancelable(false)
            dialog.show()
            viewLifecycleOwner.lifecycleScope.launch {
                loadAppLaunchList(this@EltevioAppLauncherSettingFragment, dialog)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dialog.dismiss()
        }
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    fun setViews() {
        shownPackages.clear()
        for (item in appLaunchItems) {
            if (whiteList.firstOrNull { it.packageName == item.packageName }?.checked != false) {
                shownPackages.add(item.packageName)
            }
        }
        val manager = LinearLayoutManager(fragmentView.context)
        recyclerView.layoutManager = manager
        recyclerView.adapter = EltevioAppListAdapter(appLaunchItems, shownPackages)
        recyclerView.addItemDecoration(DividerItemDecoration(fragmentView.context, manager.orientation))
    }

    fun setButton() {
        fragmentView.findViewById<Button>(R.id.button_app_launch_list_ok).setOnClickListener { v ->
            v.isEnabled = false
            val dialog = ProgressDialog(requireContext())
            progressDialog = dialog
            dialog.setMessage(managementAppContext!!.getString(R.string.LABEL_APPLYING_SETTINGS))
            dialog.setCancelable(false)
            dialog.show()
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { saveSetting() }
                dialog.dismiss()
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * The white list gets each installed app of this maker with its choice (with no stored white
     * list every launchable app counts as allowed, as WhiteListManager treats it) and is applied;
     * the maker's app list is saved as well.
     */
    private suspend fun saveSetting() {
        try {
            val context = managementAppContext!!
            ManagementApp.jsonFileManager.saveDataArray(
                context,
                appLaunchItems,
                context.getString(R.string.eltevioAppDisplayLauncherSettingFilename)
            )
            val list = if (whiteList.isNotEmpty()) whiteList else AppInfoManager().getAppLaunchDataList(true)
            for (item in appLaunchItems) {
                if (!item.isSettingAble) continue
                val isShown = item.packageName in shownPackages
                val entry = list.firstOrNull { it.packageName == item.packageName }
                if (entry != null) {
                    entry.checked = isShown
                } else {
                    list.add(AppLaunchData(packageName = item.packageName, label = item.label, checked = isShown))
                }
            }
            ManagementApp.jsonFileManager.saveDataArray(context, list, context.getString(R.string.appWhiteListFilename))
            val request = ArrayList<WhiteList>()
            for (entry in list) {
                if (entry.checked) request.add(WhiteList().apply { package_name = entry.packageName })
            }
            WhiteListManager().setWhiteListData(request, ArrayList<WhiteListResult>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBackButton() {
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Rows of app_white_list_menu_item; the check box tells whether the app is shown.
     */
    private class EltevioAppListAdapter(
        private val items: ArrayList<EltevioAppLaunchData>,
        private val shownPackages: MutableSet<String>
    ) : RecyclerView.Adapter<AppWhiteListViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppWhiteListViewHolder =
            AppWhiteListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.app_white_list_menu_item, parent, false))

        override fun onBindViewHolder(holder: AppWhiteListViewHolder, position: Int) {
            val item = items[position]
            holder.name.text = item.label
            holder.packageName.text = item.packageName
            setAppIcon(holder.icon, item.packageName)
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = item.packageName in shownPackages
            holder.checkBox.isEnabled = item.isSettingAble
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    if (isChecked) shownPackages.add(items[current].packageName)
                    else shownPackages.remove(items[current].packageName)
                }
            }
        }

        override fun getItemCount(): Int = items.size
    }
}

/**
 * The app's launcher icon, or nothing when the package is not installed.
 */
internal fun setAppIcon(imageView: ImageView, packageName: String) {
    try {
        imageView.setImageDrawable(imageView.context.packageManager.getApplicationIcon(packageName))
    } catch (e: Exception) {
        imageView.setImageDrawable(null)
    }
}

/**
 * A row of app_white_list_menu_item, shared by the white list and the maker's app list.
 */
internal class AppWhiteListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val checkBox: CheckBox = view.findViewById(R.id.checkBox_app_white)
    val icon: ImageView = view.findViewById(R.id.imageView_app_icon)
    val name: TextView = view.findViewById(R.id.textView_app_name)
    val packageName: TextView = view.findViewById(R.id.textView_app_packageName)
}
