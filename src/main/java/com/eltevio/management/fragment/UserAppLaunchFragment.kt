/*
 * Fills the kiosk app page off the main thread and starts the app whose row is tapped.
 * onViewCreated prepares the RecyclerView, then a coroutine bound to the view lifecycle runs
 * loadAppItems on the IO dispatcher and sets an adapter whose click callback is launchApp.
 * loadAppItems turns white list entries into rows holding package name, label and icon. A failure
 * anywhere in loading is printed and leaves the list with no adapter.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.AppInfoManager
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.AppLaunchData
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App page of the kiosk screen: the apps the white list allows (checked entries; with no stored
 * white list every launchable app, as the service treats it) that have a launcher entry. A tap
 * starts the app.
 */
class UserAppLaunchFragment : Fragment() {

    /**
     * Label and icon are taken once at load time, so a change to the installed apps shows only
     * when the view is built again.
     */
    class AppItem(val packageName: String, val label: String, val icon: Drawable?)

    /**
     * Read when the fragment is constructed; if it is null, loadAppItems throws and the catch in
     * onViewCreated prints it.
     */
    private val managementAppContext: Context? = ManagementApp.context
    lateinit var userAppLaunchView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        userAppLaunchView = inflater.inflate(R.layout.fragment_user_app_launch, container, false)
        return userAppLaunchView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.userAppLaunchRecyclerView)
        val manager = LinearLayoutManager(view.context)
        recyclerView.layoutManager = manager
        recyclerView.addItemDecoration(DividerItemDecoration(view.context, manager.orientation))

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The result comes back on the main dispatcher before the adapter is set, since
                // RecyclerView must be touched there.
                val items = withContext(Dispatchers.IO) { loadAppItems() }
                recyclerView.adapter = UserAppListRecyclerViewAdapter(items) { launchApp(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun loadAppItems(): ArrayList<AppItem> {
        val context = managementAppContext!!
        val packageManager = context.packageManager
        var whiteList = ManagementApp.jsonFileManager.loadDataArray(
            context,
            object : TypeReference<ArrayList<AppLaunchData>>() {},
            context.getString(R.string.appWhiteListFilename)
        )
        // An empty result, whether there is no file or an empty one, falls back to
        // AppInfoManager's list.
        if (whiteList.isEmpty()) {
            whiteList = AppInfoManager().getAppLaunchDataList(true)
        }
        val items = ArrayList<AppItem>()
        for (data in whiteList) {
            // This app never lists itself, even when the white list checks it.
            if (!data.checked || data.packageName == context.packageName) continue
            // Apps without a launcher entry are skipped.
            if (packageManager.getLaunchIntentForPackage(data.packageName) == null) continue
            // A missing icon leaves the row without an image instead of dropping it.
            val icon = try {
                packageManager.getApplicationIcon(data.packageName)
            } catch (e: Exception) {
                null
            }
            items.add(AppItem(data.packageName, data.label, icon))
        }
        return items
    }

    private fun launchApp(item: AppItem) {
        try {
            // The intent is looked up again at tap time; an app removed since loading gives null
            // and the tap does nothing.
            val intent = requireContext().packageManager.getLaunchIntentForPackage(item.packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class UserAppListRecyclerViewAdapter(
        private val items: List<AppItem>,
        private val onClick: (AppItem) -> Unit
    ) : RecyclerView.Adapter<UserAppListRecyclerViewAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.imageView_app_icon)
            val name: TextView = view.findViewById(R.id.textView_app_name)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_app_list_menu_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.name.text = item.label
            holder.icon.setImageDrawable(item.icon)
            // The listener is set on every bind, so a recycled holder always opens the item it
            // shows now.
            holder.itemView.setOnClickListener { onClick(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}
