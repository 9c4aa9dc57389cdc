/*
 * Shows a fixed array of menu titles as icon rows and forwards taps and long presses to a single
 * optional listener. The click handlers read the listener field only when they fire, so setting it
 * after binding still takes effect.
 */
package com.eltevio.management.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.R

/**
 * One row (standard_icon_menu_item, icon as the layout draws it) per menu title; a tap and a long press
 * report the row position.
 */
class StandardIconMenuRecyclerViewAdapter(private val menu: Array<String>) :
    RecyclerView.Adapter<StandardIconMenuRecyclerViewAdapter.ViewHolder>() {

    interface OnMenuCellClickListener {
        fun onItemClick(position: Int)
        fun onItemLongPress(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val menuName: TextView = view.findViewById(R.id.textView_standard_menu_name)
    }

    /**
     * Null until setOnMenuCellClickListener is called, and taps are ignored while it is null. A
     * later call replaces the earlier listener.
     */
    private var listener: OnMenuCellClickListener? = null

    fun setOnMenuCellClickListener(listener: OnMenuCellClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.standard_icon_menu_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.menuName.text = menu[position]
        holder.itemView.setOnClickListener {
            // Reads the position at click time rather than the bound one, so a moved row reports
            // its current index. NO_POSITION, meaning the row is being removed or not yet laid
            // out, sends nothing.
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) listener?.onItemClick(current)
        }
        holder.itemView.setOnLongClickListener {
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) listener?.onItemLongPress(current)
            // Returning true consumes the long press, so no plain click follows it.
            true
        }
    }

    override fun getItemCount(): Int = menu.size
}
