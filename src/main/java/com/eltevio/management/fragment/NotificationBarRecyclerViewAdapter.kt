package com.eltevio.management.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.R
import com.eltevio.management.data.NotificationBarDisplayData

/**
 * One switch row (functional_menu_item) per entry. A switch change is written into the entry's
 * enabled flag before the listener hears of it, so the listener can read the whole list.
 */
class NotificationBarRecyclerViewAdapter(private val displayData: ArrayList<NotificationBarDisplayData>) :
    RecyclerView.Adapter<NotificationBarRecyclerViewAdapter.ViewHolder>() {

    interface OnSwitchChangeListener {
        fun onSwitchChange(isChecked: Boolean, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.textView_function_label)
        val switch: Switch = view.findViewById(R.id.switch_function)
    }

    private var listener: OnSwitchChangeListener? = null

    fun setOnSwitchChangeListener(listener: OnSwitchChangeListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.functional_menu_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = displayData[position]
        holder.label.text = data.displayLabel
        // Detached while the stored state is shown, so binding does not count as a change.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = data.enabled
        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) {
                displayData[current].enabled = isChecked
                listener?.onSwitchChange(isChecked, current)
            }
        }
    }

    override fun getItemCount(): Int = displayData.size
}
