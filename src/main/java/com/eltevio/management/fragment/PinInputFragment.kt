/*
 * Checks the typed PIN against the TRANSITION_PASSWORD entry of
 * ManagementApp.managementAppDataManager and, on a match, swaps itself for ManagerModeFragment.
 * The hint opens SecurityQuestionFragment with this fragment as its callback. A right answer there
 * opens PinSettingFragment with the same callback, and onPinSetCompleted leads back into
 * showManagerModeFragment. Each step replaces the content of R.id.fragment_container, and the
 * later steps pop the previous back-stack entry before committing their own replace.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.databinding.FragmentSecurityQuestionBinding
import com.eltevio.management.service.ManagementService

/**
 * Asks for the PIN on the way from the user screen to manager mode. The right PIN replaces the
 * user screen with the manager mode screen; a wrong one is refused. The hint leads to the
 * security question, whose right answer lets a new PIN be set.
 */
class PinInputFragment : Fragment(), PinSettingFragment.PinSettingCallback {

    private val managementAppContext: Context? = ManagementApp.context
    /**
     * Set in onViewCreated and cleared in onDestroyView; checkPin's !! throws into its catch if it
     * runs without a view.
     */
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
            view.findViewById<TextView>(R.id.textView_label_hint).setOnClickListener {
                // The question screen goes on the back stack, so back returns to the PIN entry.
                requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)
                    .replace(R.id.fragment_container, SecurityQuestionFragment(this))
                    .addToBackStack(null).commit()
            }
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pinInputEditText = null
    }

    /** A new PIN set after the security question leads on to manager mode. */
    override fun onPinSetCompleted() {
        showManagerModeFragment()
    }

    private fun checkPin() {
        try {
            // A stored value that is not a String throws here and is caught, so the click does
            // nothing.
            val password = ManagementApp.managementAppDataManager!![ManagementAppDataManager.Info.TRANSITION_PASSWORD.ordinal] as String
            val input = pinInputEditText!!.text.toString()
            // An empty stored PIN matches no input, so with no PIN set every attempt is refused.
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
        // popBackStack is queued rather than run at once; the commit below is queued after it, so
        // the pop happens first.
        fragmentManager.popBackStack()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)
        // Not added to the back stack, so back from manager mode goes to whatever the pop left on
        // top.
        transaction.replace(
            R.id.fragment_container,
            ManagerModeFragment(),
            managementAppContext!!.getString(R.string.TAG_MANAGER_MODE_FRAGMENT)
        )
        transaction.commit()
    }
}

/**
 * Shows the stored security question. The right answer replaces this screen with the PIN setting
 * (its callback is told when the new PIN is set); a wrong one is refused. With no stored answer
 * no answer is right.
 */
class SecurityQuestionFragment(private val callback: PinSettingFragment.PinSettingCallback?) : Fragment() {

    /**
     * The no-argument constructor, which the framework uses when it recreates the fragment, leaves
     * callback null, and that null is then passed on to PinSettingFragment.
     */
    constructor() : this(null)

    private val managementAppContext: Context? = ManagementApp.context
    private var binding: FragmentSecurityQuestionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSecurityQuestionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val settings = requireContext().getSharedPreferences(ManagementService.SETTINGS_NAME, Context.MODE_PRIVATE)
        // A missing or non-numeric stored number becomes -1, and getOrElse turns that, or any
        // number past the list, into an empty question.
        val questionNum = settings.getString(ManagementService.KEY_USER_QUESTION_NUM, "")!!.toIntOrNull() ?: -1
        val answer = settings.getString(ManagementService.KEY_USER_QUESTION_ANSWER, "")!!
        binding.textViewLabelQuestion.text =
            managementAppContext!!.resources.getStringArray(R.array.SECURITY_QUESTION_LIST).getOrElse(questionNum) { "" }
        binding.buttonAnswerSetOk.setOnClickListener {
            // Only the typed answer is trimmed, so " blue " matches a stored "blue".
            if (answer != "" && binding.editTextAnswerQuestion.text.toString().trim() == answer) {
                val fragmentManager = requireActivity().supportFragmentManager
                // Pops the back-stack entry that opened this screen, so back from the PIN setting
                // returns to the screen beneath the question rather than the question itself.
                fragmentManager.popBackStack()
                fragmentManager.beginTransaction()
                    .setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)
                    .replace(
                        R.id.fragment_container,
                        PinSettingFragment(callback, true),
                        managementAppContext.getString(R.string.TAG_PIN_SETTING_FRAGMENT)
                    )
                    .addToBackStack(null).commit()
            } else {
                binding.editTextAnswerQuestion.setText("")
                AlertDialog.Builder(requireContext())
                    .setMessage(managementAppContext.getString(R.string.LABEL_PIN_ERROR_MESSAGE))
                    .setPositiveButton(managementAppContext.getString(R.string.LABEL_OK)) { _, _ -> }
                    .setCancelable(true).create().show()
            }
        }
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding holds the view hierarchy, so it is dropped with the view; the click listener
        // set in onViewCreated keeps its own local copy.
        binding = null
    }
}
