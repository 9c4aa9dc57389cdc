package com.eltevio.management.fragment

/**
 * The option menu. While a sync runs, the rows that OptionFragment refuses during a sync (PIN
 * setting and self-update) are shown dimmed; they stay tappable so the refusal is explained.
 */
class OptionMenuRecyclerViewAdapter(menu: Array<String>, private val isSyncing: Boolean) :
    StandardMenuRecyclerViewAdapter(menu) {

    private val dimmedAlpha = 0.4f

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val refusedWhileSyncing = position == OptionFragment.MenuTittle.PIN_CODE_SETTING.ordinal ||
                position == OptionFragment.MenuTittle.MANAGEMENT_UPDATE.ordinal
        holder.itemView.alpha = if (isSyncing && refusedWhileSyncing) dimmedAlpha else 1.0f
    }
}
