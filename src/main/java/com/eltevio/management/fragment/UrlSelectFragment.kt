/*
 * Loads the URL list from a JSON file once, when the view is created, and keeps only the
 * accessible entries in file order. Each row captures its entry's URL. A tap looks up the kiosk
 * screen's listener through this fragment's view, and the tap does nothing when that lookup yields
 * null.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.UrlData
import com.fasterxml.jackson.core.type.TypeReference

/**
 * URL page of the kiosk screen: the accessible entries of the URL list, shown by display name
 * (the URL when the name is empty). A tap asks the kiosk screen to open the URL.
 */
class UrlSelectFragment : Fragment() {

    private val managementAppContext: Context? = ManagementApp.context
    /**
     * Set in onCreateView. The tap handler needs it later to reach the kiosk screen.
     */
    lateinit var urlSelectView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        urlSelectView = inflater.inflate(R.layout.fragment_url_select, container, false)
        return urlSelectView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val recyclerView = view.findViewById<RecyclerView>(R.id.userUrlRecyclerView)
            val manager = LinearLayoutManager(view.context)
            recyclerView.layoutManager = manager
            recyclerView.addItemDecoration(DividerItemDecoration(view.context, manager.orientation))
            // If loading or setup throws, the catch below leaves the list without an adapter, so
            // it shows no rows.
            recyclerView.adapter = UserUrlRecyclerViewAdapter(loadUrlData()) { url ->
                UserModeFragmentAdapter.of(urlSelectView)?.listener?.onWebViewShow(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadUrlData(): List<UrlData> {
        // A null application context throws here. The exception surfaces in onViewCreated's catch.
        val context = managementAppContext!!
        val urlData = ManagementApp.jsonFileManager.loadDataArray(
            context,
            object : TypeReference<ArrayList<UrlData>>() {},
            context.getString(R.string.accessibleUrlListFilename)
        )
        // Order from the file is kept. An empty result gives an empty list.
        return urlData.filter { it.accessible }
    }

    private class UserUrlRecyclerViewAdapter(
        private val items: List<UrlData>,
        private val onClick: (String) -> Unit
    ) : RecyclerView.Adapter<UserUrlRecyclerViewAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val label: TextView = view.findViewById(R.id.user_url_label)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_url_menu_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // Only an exactly empty name falls back to the URL. A name of spaces is shown as it
            // is.
            holder.label.text = if (item.displayName == "") item.url else item.displayName
            // Passes the URL of the entry bound to this holder. The list is never changed after
            // creation, so the bound entry stays correct.
            holder.itemView.setOnClickListener { onClick(item.url) }
        }

        override fun getItemCount(): Int = items.size
    }
}
