package com.eltevio.management.fragment

import com.eltevio.management.R

/**
 * The edit fields of the server setting screen: the four IP address blocks in order, then the task
 * port, which must stay last.
 */
enum class ManagementInformationEditView(val id: Int) {
    IP_ADDRESS_1(R.id.editText_server_ip_address_1),
    IP_ADDRESS_2(R.id.editText_server_ip_address_2),
    IP_ADDRESS_3(R.id.editText_server_ip_address_3),
    IP_ADDRESS_4(R.id.editText_server_ip_address_4),
    PORT(R.id.editText_server_port_task);

    companion object {
        fun getItem(index: Int): ManagementInformationEditView = values()[index]
    }
}
