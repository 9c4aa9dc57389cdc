/*
 * When the view is created, the URL list either comes from the shared view model, when
 * isUrlDataAdded is set, or is read from the JSON file named by accessibleUrlListFilename. The
 * adapter is given the very ArrayList that the view model holds, so check box and deletion mark
 * changes edit the shared list in place and survive a trip to UrlInfoFragment and back. The add
 * button and a tap on a row both open UrlInfoFragment on the back stack. OK drops the marked
 * entries from that same list, writes it to the file and pops back to the previous screen.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ManagementViewModel
import com.eltevio.management.data.UrlData
import com.fasterxml.jackson.core.type.TypeReference

/**
 * The list of web sites the user screen may open. Entries are added and edited in
 * UrlInfoFragment through the shared ManagementViewModel.urlData; the check box allows an entry,
 * the bin marks it for deletion. OK removes the marked entries and saves the list.
 */
class AccessibleUrlSettingFragment : Fragment() {

    /**
     * Read once when the fragment is built. The !! in loadUrlData and saveUrlData throws if it was
     * null then, and the surrounding try blocks catch that and print it.
     */
    private val managementAppContext: Context? = ManagementApp.context
    private val sharedViewModel: ManagementViewModel by activityViewModels()
    private var urlListAdapter: UrlListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Null on an inflate failure leaves the fragment without a view, so onViewCreated does not
        // run.
        return try {
            inflater.inflate(R.layout.fragment_accessible_url_setting, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        try {
            // Back from the edit screen the shared list already holds the edits; otherwise it is
            // read from the file.
            if (sharedViewModel.isUrlDataAdded()) {
                // Clearing the flag makes the next fresh visit reload from the file rather than
                // keep stale edits.
                sharedViewModel.setUrlDataAdded(false)
            } else {
                // Replaces the shared list with the file's entries, so unsaved marks from an
                // earlier visit are dropped.
                sharedViewModel.urlData.value = loadUrlData()
            }

            val recyclerView = view.findViewById<RecyclerView>(R.id.accessibleUrlRecyclerView)
            val manager = LinearLayoutManager(view.context)
            // The lambda gets the row position, which UrlInfoFragment.newInstance takes to pick
            // the entry in the shared list.
            urlListAdapter = UrlListAdapter(getUrlList()) { position -> showUrlInfoFragment(UrlInfoFragment.newInstance(position)) }
            recyclerView.layoutManager = manager
            recyclerView.adapter = urlListAdapter
            recyclerView.addItemDecoration(DividerItemDecoration(view.context, manager.orientation))

            view.findViewById<ImageButton>(R.id.imageButton_add_url_list).setOnClickListener {
                // Add builds UrlInfoFragment with no position, unlike the edit path.
                showUrlInfoFragment(UrlInfoFragment())
            }
            view.findViewById<Button>(R.id.button_url_list_ok).setOnClickListener { saveUrlData() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty list is created and stored when the view model has none, so the adapter and
     * saveUrlData always work on one shared instance.
     */
    private fun getUrlList(): ArrayList<UrlData> {
        var list = sharedViewModel.urlData.value
        if (list == null) {
            list = ArrayList()
            sharedViewModel.urlData.value = list
        }
        return list
    }

    /**
     * Throws on a null context; the caller's try catches this, and the view is then left without a
     * list.
     */
    private fun loadUrlData(): ArrayList<UrlData> {
        val context = managementAppContext!!
        return ManagementApp.jsonFileManager.loadDataArray(
            context,
            object : TypeReference<ArrayList<UrlData>>() {},
            context.getString(R.string.accessibleUrlListFilename)
        )
    }

    private fun saveUrlData() {
        try {
            val context = managementAppContext!!
            val list = getUrlList()
            // Removing in place also shrinks the view model's list; with three entries and the
            // second marked, two are written.
            list.removeIf { it.deleteChecked }
            ManagementApp.jsonFileManager.saveDataArray(context, list, context.getString(R.string.accessibleUrlListFilename))
            // Any exception before this line keeps the screen open and is only printed.
            requireActivity().supportFragmentManager.popBackStack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showUrlInfoFragment(fragment: UrlInfoFragment) {
        try {
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            // No animation on entering or leaving; fade in and out only when the back stack is
            // popped.
            transaction.setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)
            transaction.replace(R.id.fragment_container, fragment)
            // Back returns here and onViewCreated runs again, where the added flag decides whether
            // the shared list is kept or reloaded.
            transaction.addToBackStack(null)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rows of accessible_url_menu_item: the display name (the URL when it has none), the allowed
     * check box and the deletion mark. A tap on the name opens the entry for editing.
     */
    private class UrlListAdapter(
        private val items: ArrayList<UrlData>,
        private val onEdit: (Int) -> Unit
    ) : RecyclerView.Adapter<UrlListAdapter.ViewHolder>() {

        /**
         * Holds one row's check box, label and deletion mark image from accessible_url_menu_item.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val checkBox: CheckBox = view.findViewById(R.id.accessible_url_checkbox)
            val label: TextView = view.findViewById(R.id.accessible_url_label)
            val deleteCheck: ImageView = view.findViewById(R.id.imageView_delete_check)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.accessible_url_menu_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // An empty display name falls back to the URL, so a row never shows blank.
            holder.label.text = if (item.displayName != "") item.displayName else item.url
            showDeleteMark(holder, item.deleteChecked)
            // The old listener is removed first; otherwise setting isChecked on a recycled holder
            // would write this state into the item it showed before.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = item.accessible
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) items[current].accessible = isChecked
            }
            holder.label.setOnClickListener {
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) onEdit(current)
            }
            holder.deleteCheck.setOnClickListener {
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    // The mark toggles on the item and only this holder is redrawn, with no
                    // adapter notify.
                    items[current].deleteChecked = !items[current].deleteChecked
                    showDeleteMark(holder, items[current].deleteChecked)
                }
            }
        }

        private fun showDeleteMark(holder: ViewHolder, isMarked: Boolean) {
            // A marked row shows a full-strength bin at 1.0 alpha and an unmarked one a faded bin
            // at 0.3.
            holder.deleteCheck.alpha = if (isMarked) 1.0f else 0.3f
            // The strike-through bit is set or cleared with bit operations, so the label's other
            // paint flags are kept.
            holder.label.paintFlags = if (isMarked) {
                holder.label.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.label.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        /**
         * Counts the shared list, so entries added in UrlInfoFragment show up when the adapter is
         * built again.
         */
        override fun getItemCount(): Int = items.size
    }
}
