/*
 * Shows the licence agreement: OK's enabled state follows the agreement checkbox, and pressing OK
 * first sends the optional do-not-show-again choice to the service, then lets MainActivity
 * continue.
 */
package com.eltevio.management.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.eltevio.management.MainActivity
import com.eltevio.management.R
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.databinding.FragmentUsingAuthorizationContractBinding

/** The licence agreement shown at start: OK only once agreed, and nothing else is reachable before. */
class UsingAuthorizationContractFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Needed so that onCreateOptionsMenu runs and can remove the server communication item
        // while this screen shows.
        setHasOptionsMenu(true)
        val binding = FragmentUsingAuthorizationContractBinding.inflate(inflater, container, false)
        val okButton = binding.root.findViewById<Button>(R.id.button_contract_ok)
        // Unticking the agreement disables OK again.
        binding.checkBoxAgreement.setOnCheckedChangeListener { _, isChecked -> okButton.isEnabled = isChecked }
        okButton.setOnClickListener {
            // The do-not-show-again box is read only when OK is pressed; ticking it alone sends
            // nothing.
            if (binding.checkBoxNotShowFromNext.isChecked) BroadcastToManagementService.INSTANCE.setLicenceAgreementDisplayDisable(true)
            (requireActivity() as MainActivity).onAgreementAccepted()
        }
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.removeItem(R.id.server_communication_setting)
    }
}
