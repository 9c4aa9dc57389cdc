package com.eltevio.management.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.UserSecurityData

/**
 * Sets the PIN that guards the way from the user screen to manager mode, with a security
 * question and its answer. The service stores them (setUserSecurityData); the callback is told
 * once they are sent.
 * @param isFromUserMode true when opened from the user screen before any PIN exists, false from
 * the options menu
 */
class PinSettingFragment(
    private val callback: PinSettingCallback?,
    private val isFromUserMode: Boolean
) : Fragment() {

    /**
     * Used when the system recreates the screen; the PIN is then only stored.
     */
    constructor() : this(null, false)

    interface PinSettingCallback {
        fun onPinSetCompleted()
    }

    private val TAG = PinSettingFragment::class.java.simpleName
    private val managementAppContext: Context? = ManagementApp.context

    private var pinCodeEditText: EditText? = null
    private var checkPinCodeEditText: EditText? = null
    private var answerEditText: EditText? = null
    private var questionSpinner: Spinner? = null
    private var okButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            inflater.inflate(R.layout.fragment_pin_code_setting, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            Log.i(TAG, "onViewCreated isFromUserMode : $isFromUserMode")
            pinCodeEditText = view.findViewById(R.id.editText_pin_code)
            checkPinCodeEditText = view.findViewById(R.id.editText_check_pin_code)
            answerEditText = view.findViewById(R.id.editText_security_question)
            questionSpinner = view.findViewById(R.id.security_question_spinner)
            okButton = view.findViewById(R.id.button_pin_set_ok)

            val questions = managementAppContext!!.resources.getStringArray(R.array.SECURITY_QUESTION_LIST)
            questionSpinner!!.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item_custom, questions)

            // The PIN is hidden unless the check box asks to show it.
            view.findViewById<CheckBox>(R.id.checkBox_switch_pin_inputType).setOnCheckedChangeListener { _, isChecked ->
                setPinInputType(isChecked)
            }
            setPinInputType(false)

            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    setOkButtonEnable()
                }
            }
            pinCodeEditText!!.addTextChangedListener(watcher)
            checkPinCodeEditText!!.addTextChangedListener(watcher)
            answerEditText!!.addTextChangedListener(watcher)

            okButton!!.setOnClickListener { setPin() }
            setOkButtonEnable()

            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pinCodeEditText = null
        checkPinCodeEditText = null
        answerEditText = null
        questionSpinner = null
        okButton = null
    }

    private fun setPinInputType(isVisible: Boolean) {
        val inputType = if (isVisible) {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL
        } else {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        pinCodeEditText?.inputType = inputType
        checkPinCodeEditText?.inputType = inputType
    }

    /**
     * OK is possible once a PIN is entered twice the same and the answer is not empty.
     */
    private fun setOkButtonEnable() {
        val pin = pinCodeEditText?.text?.toString() ?: ""
        val checkPin = checkPinCodeEditText?.text?.toString() ?: ""
        val answer = answerEditText?.text?.toString() ?: ""
        okButton?.isEnabled = pin != "" && pin == checkPin && answer.isNotBlank()
    }

    private fun setPin() {
        try {
            val data = UserSecurityData(
                settingPassword = pinCodeEditText!!.text.toString(),
                securityQuestionNum = questionSpinner!!.selectedItemPosition.toString(),
                securityQuestionAnswer = answerEditText!!.text.toString().trim()
            )
            BroadcastToManagementService.INSTANCE.setUserSecurityData(data)

            // This screen leaves the back stack before the callback may change the screen.
            requireActivity().supportFragmentManager.popBackStack()
            callback?.onPinSetCompleted()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
