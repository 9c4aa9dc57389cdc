package com.eltevio.management.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ManagementAppDataManager

/**
 * Asks for the PIN on the way from the user screen to manager mode. The right PIN replaces the
 * user screen with the manager mode screen; a wrong one is refused.
 */
class PinInputFragment : Fragment() {

    private val managementAppContext: Context? = ManagementApp.context
    private var pinInputEditText: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            inflater.inflate(R.layout.fragment_pin_code_input, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            pinInputEditText = view.findViewById(R.id.editText_pin_input)
            view.findViewById<Button>(R.id.button_pin_set_ok).setOnClickListener { checkPin() }
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pinInputEditText = null
    }

    private fun checkPin() {
        try {
            val password = ManagementApp.managementAppDataManager!![ManagementAppDataManager.Info.TRANSITION_PASSWORD.ordinal] as String
            val input = pinInputEditText!!.text.toString()
            if (password != "" && input == password) {
                showManagerModeFragment()
            } else {
                pinInputEditText!!.setText("")
                AlertDialog.Builder(requireContext())
                    .setMessage(managementAppContext!!.getString(R.string.LABEL_PIN_ERROR_MESSAGE))
                    .setPositiveButton(managementAppContext.getString(R.string.LABEL_OK)) { _, _ -> }
                    .setCancelable(true).create().show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This screen leaves the back stack first, so back in manager mode does not return to it.
     */
    private fun showManagerModeFragment() {
        val fragmentManager = requireActivity().supportFragmentManager
        fragmentManager.popBackStack()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)
        transaction.replace(
            R.id.fragment_container,
            ManagerModeFragment(),
            managementAppContext!!.getString(R.string.TAG_MANAGER_MODE_FRAGMENT)
        )
        transaction.commit()
    }
}
