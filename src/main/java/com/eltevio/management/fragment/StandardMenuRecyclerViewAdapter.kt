/*
 * Shows a fixed array of titles as text rows and sends each tap to one optional listener. The
 * handler reads the listener when a tap happens, so the listener may be set before or after
 * binding.
 */
package com.eltevio.management.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.R

/**
 * One text row (standard_menu_item) per menu title; a tap reports the row position.
 */
open class StandardMenuRecyclerViewAdapter(private val menu: Array<String>) :
    RecyclerView.Adapter<StandardMenuRecyclerViewAdapter.ViewHolder>() {

    interface OnMenuCellClickListener {
        fun onItemClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val menuName: TextView = view.findViewById(R.id.standard_menu_name)
    }

    /**
     * While this is null, taps are dropped. Each setOnMenuCellClickListener call replaces the
     * previous value.
     */
    private var listener: OnMenuCellClickListener? = null

    fun setOnMenuCellClickListener(listener: OnMenuCellClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.standard_menu_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.menuName.text = menu[position]
        holder.itemView.setOnClickListener {
            // Uses the holder's live position so a shifted row reports its current index.
            // NO_POSITION, for a row being removed, reports nothing.
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) listener?.onItemClick(current)
        }
    }

    override fun getItemCount(): Int = menu.size
}
