package com.eltevio.management.fragment

import com.eltevio.management.R

/**
 * The derived port views of the server setting screen (sync = task + 1, data = task + 2).
 */
enum class PortTextView(val id: Int) {
    PORT_SYNC(R.id.textView_server_port_sync),
    PORT_DATA(R.id.textView_server_port_data);

    companion object {
        fun getItem(index: Int): PortTextView = values()[index]
    }
}
