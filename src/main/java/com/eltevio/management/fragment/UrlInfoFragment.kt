/*
 * Shows a form for adding a URL with a display name, or for editing one, against the URL list held
 * in the activity-scoped ManagementViewModel. The fragment's arguments pick the mode: with a
 * stored position the form is pre-filled from that list entry. Otherwise the form starts empty.
 * onViewCreated wires the buttons and the text watchers. Two prefix buttons insert a scheme string
 * at the cursor, or offer to replace the whole text. The OK button is handed to
 * UrlSetButtonClickListener, which gets this fragment. A background reachability check writes two
 * flags, and waitUrlAccessibilityCheck polls those flags from a coroutine.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ManagementViewModel
import com.eltevio.management.dataconversion.UrlConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class UrlInfoFragment : Fragment() {
    companion object {
        private const val ARG_POSITION = "position"

        /**
         * Puts the list index into the arguments bundle, so a fragment built this way opens in
         * edit mode for that entry.
         */
        fun newInstance(position: Int): UrlInfoFragment {
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            val fragment = UrlInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val TAG: String = UrlInfoFragment::class.java.simpleName
    lateinit var urlInfoFragmentView: View
    var urlEditText: EditText? = null
    var urlDisplayNameEditText: EditText? = null
    /**
     * Captured once when the fragment object is built, and used with !! for every string lookup,
     * so it must be set before then.
     */
    var managementAppContext: Context? = ManagementApp.context
    var addHttpButton: Button? = null
    var addHttpEncryptionButton: Button? = null
    var urlSetButton: Button? = null
    private var urlTextWatcher: TextWatcher? = null
    private var maxNumberOfCharaTextWatcher: TextWatcher? = null
    internal val sharedViewModel: ManagementViewModel by activityViewModels()
    private val urlConverter : UrlConverter = UrlConverter()


    /**
     * If the field already begins with either scheme string, a confirmation dialog is shown
     * instead of inserting a second prefix. For example, tapping the HTTPS button on a field that
     * begins with the HTTP string asks first, and OK then replaces the whole text with the HTTPS
     * string alone.
     */
    private fun addFixedStringToEditText(fixedString: String, editText: EditText) {
        if (editText.text.toString() != "" && isValidUrl(editText.text.toString())) {
            val tittle = managementAppContext!!.getString(R.string.TITTLE_RESET_URL_WARNING)
            val message = managementAppContext!!.getString(R.string.LABEL_RESET_URL_WARNING)
            showCheckDialog(tittle, message , fixedString)
        } else {
            insertToEditText(fixedString, editText)
        }
    }

    /**
     * Add mode: any list entry with exactly the same URL text counts as a duplicate. The
     * comparison is case-sensitive, and an empty list gives false.
     */
    private fun checkIsSameUrlData(): Boolean {
        val inputUrl = urlEditText!!.text.toString()
        val urlList = sharedViewModel.urlData.value!!
        for (i in urlList.indices) {
            if (inputUrl == urlList[i].url) {
                return true
            }
        }
        return false
    }

    /**
     * Edit mode: the entry being edited is skipped, so saving it without changing its URL is not
     * reported as a duplicate.
     */
    private fun checkIsSameUrlData(editingPosition: Int): Boolean {
        val inputUrl = urlEditText!!.text.toString()
        val urlList = sharedViewModel.urlData.value!!
        for (i in urlList.indices) {
            if (inputUrl == urlList[i].url && i != editingPosition) {
                return true
            }
        }
        return false
    }

    internal fun hasDuplicateUrls(): Boolean {
        // This is null only when the fragment has no arguments bundle, which selects add mode.
        val editingPosition = arguments?.getInt(ARG_POSITION)
        return if (editingPosition != null) {
            checkIsSameUrlData(editingPosition)
        } else {
            checkIsSameUrlData()
        }
    }

    private fun insertToEditText(fixedString: String, editText: EditText) {
        try {
            // Inserts at the cursor position, not at the end. Any failure is printed and the text
            // is left unchanged.
            editText.text.insert(editText.selectionStart, fixedString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isValidUrl(urlText: String): Boolean {
        return urlText.startsWith(managementAppContext!!.getString(R.string.HTTP)) ||
                urlText.startsWith(managementAppContext!!.getString(R.string.HTTPS))
    }

    private fun onClickListenerAddHttpButton(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                addFixedStringToEditText(
                    managementAppContext!!.getString(R.string.HTTP),
                    urlEditText!!
                )
            }
        }
    }

    private fun onClickListenerAddHttpEncryptionButton(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                addFixedStringToEditText(
                    managementAppContext!!.getString(R.string.HTTPS),
                    urlEditText!!
                )
            }
        }
    }

    private fun onClickListenerUrlSetButton(): View.OnClickListener {
        // The listener gets the fragment itself, so it can reach hasDuplicateUrls, showWarning and
        // the reachability methods.
        return UrlSetButtonClickListener(this)
    }

    private fun setBackButton() {
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without this, onOptionsItemSelected would not receive the home item for the up arrow.
        setHasOptionsMenu(true)
    }

    private fun setButton() {
        urlSetButton = urlInfoFragmentView.findViewById(R.id.button_url_set_ok)
        urlSetButton!!.setOnClickListener(onClickListenerUrlSetButton())
        addHttpButton = urlInfoFragmentView.findViewById(R.id.button_add_http)
        addHttpButton!!.setOnClickListener(onClickListenerAddHttpButton())
        addHttpEncryptionButton =
            urlInfoFragmentView.findViewById(R.id.button_add_http_encryption)
        addHttpEncryptionButton!!.setOnClickListener(onClickListenerAddHttpEncryptionButton())
    }

    private fun setEditText() {
        try {
            val editingPosition = arguments?.getInt(ARG_POSITION)
            urlEditText = urlInfoFragmentView.findViewById(R.id.editText_url)
            if (editingPosition != null) urlEditText!!.setText(sharedViewModel.urlData.value!![editingPosition].url)
            // urlSetButton must already be assigned here, which is why setView calls setButton
            // first. A failure in this block is printed and stops the rest of the setup.
            urlTextWatcher = UrlTextWatcher(urlEditText!!, urlSetButton!!)
            urlEditText!!.addTextChangedListener(urlTextWatcher)

            urlDisplayNameEditText =
                urlInfoFragmentView.findViewById(R.id.editText_url_display_name)
            if (editingPosition != null) urlDisplayNameEditText!!.setText(sharedViewModel.urlData.value!![editingPosition].displayName)
            maxNumberOfCharaTextWatcher =
                MaxNumberOfCharaTextWatcher(urlDisplayNameEditText!!, urlSetButton!!,  30)
            urlDisplayNameEditText!!.addTextChangedListener(maxNumberOfCharaTextWatcher)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setOkButtonEnable() {
        // Runs after setEditText, so in edit mode a pre-filled URL leaves the button enabled right
        // away.
        urlSetButton!!.isEnabled = urlEditText!!.text.toString() != ""
    }

    private fun setView() {
        setButton()
        setEditText()
        setBackButton()
        setOkButtonEnable()
    }

    private fun showCheckDialog(tittle: String,  message: String, resetString: String) {
        try {
            val alertBuilder = AlertDialog.Builder(requireContext())
            alertBuilder.setMessage(message)
            alertBuilder.setTitle(tittle)
            alertBuilder.setPositiveButton(
                managementAppContext!!.getString(R.string.LABEL_OK),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // Looks the field up from the current view rather than through
                        // urlEditText, and replaces all of its text with the scheme string.
                        requireView().findViewById<EditText>(R.id.editText_url).setText(resetString)
                    }
                })

            alertBuilder.setNegativeButton(
                managementAppContext!!.getString(R.string.LABEL_CANCEL),
                CancelClickListener()
            )

            alertBuilder.setCancelable(true)
            val alert: AlertDialog = alertBuilder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows a single-button message dialog with OkClickListener. It is internal so code outside
     * this class can report problems through it.
     */
    internal fun showWarning(tittle: String,  message: String) {
        try {
            val alertBuilder = AlertDialog.Builder(requireContext())
            alertBuilder.setMessage( message)
            alertBuilder.setTitle(tittle)
            alertBuilder.setPositiveButton(
                managementAppContext!!.getString(R.string.LABEL_OK),
                OkClickListener()
            )
            alertBuilder.setCancelable(true)
            val alert: AlertDialog = alertBuilder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both flags are written by the IO coroutine in checkUrlAccessibility and read by
     * waitUrlAccessibilityCheck. Within the shown code nothing sets them back to false.
     */
    var isInvalidUrl : Boolean = false
    var isUrlAccessibility : Boolean = false

    // Async check of whether the URL can be accessed
    fun checkUrlAccessibility(url: String){
        // Runs on a new scope that is not tied to the fragment's lifecycle, and returns at once
        // without waiting.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The text is encoded only when the converter says it needs it, so a URL that is
                // already valid reaches OkHttp unchanged.
                val requestUrl = if( urlConverter.needsEncoding(url) )urlConverter.encodeUrl(url) else url
                val request = Request.Builder()
                    .url(requestUrl)
                    .build()

                // This is a blocking call, which is why it runs on Dispatchers.IO. A non-2xx
                // response and a thrown error both set isInvalidUrl.
                val response = OkHttpClient().newCall(request).execute()
                if(response.isSuccessful){
                    isUrlAccessibility = true
                }else{
                    isInvalidUrl = true
                }
                response.close()
            } catch (e: Exception) {
                isInvalidUrl = true
            }
        }
    }
    // Function to check accessibility with timeout and interruption logic
    internal suspend fun waitUrlAccessibilityCheck(): Boolean {
        // Polls every 100 ms. Success is checked before each wait, and failure after it. The count
        // passes 80 on the 81st wait, so the loop gives up after about 8.1 seconds.
        var count = 0
        while (true) {
            if (isUrlAccessibility) {
                return true
            }
            delay(100)
            count++
            if (count > 80) {
                //If it's not responding, give up
                return false
            }
            // If the URL is invalid, give up immediately
            if(isInvalidUrl){
                return false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        try {
            // The view is inflated without attaching it, and setView later searches it with
            // findViewById.
            urlInfoFragmentView = inflater.inflate(R.layout.fragment_url_info_fragment, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return urlInfoFragmentView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow pops this fragment off the activity's back stack, and the result of
            // that pop is returned as the handled flag.
            return (activity as AppCompatActivity).supportFragmentManager.popBackStackImmediate()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the view model's URL-added flag as soon as the form opens, before the widgets are
        // wired.
        sharedViewModel.setUrlDataAdded(true)
        setView()
    }
}
