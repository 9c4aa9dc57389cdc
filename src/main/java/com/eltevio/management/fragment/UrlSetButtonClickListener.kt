package com.eltevio.management.fragment

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.eltevio.management.R
import com.eltevio.management.data.UrlData
import kotlinx.coroutines.launch

/**
 * OK button of the URL edit screen. A URL already in the list is refused; otherwise the URL is
 * fetched once (at most about 8 s) and only a reachable one is stored: it replaces the edited
 * entry, or is added as a new accessible entry, in the shared URL list, and the screen closes.
 * The list is written to its file by the URL list screen.
 */
class UrlSetButtonClickListener(private val fragment: UrlInfoFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        try {
            val context = fragment.managementAppContext!!
            val url = fragment.urlEditText!!.text.toString()
            val displayName = fragment.urlDisplayNameEditText!!.text.toString()

            if (fragment.hasDuplicateUrls()) {
                fragment.showWarning("", context.getString(R.string.LABEL_URL_DUPLICATE))
                return
            }

            // No second check while one is running.
            v?.isEnabled = false
            fragment.isInvalidUrl = false
            fragment.isUrlAccessibility = false
            fragment.checkUrlAccessibility(url)

            fragment.viewLifecycleOwner.lifecycleScope.launch {
                val isAccessible = fragment.waitUrlAccessibilityCheck()
                v?.isEnabled = true
                if (isAccessible) {
                    storeUrl(url, displayName)
                    fragment.requireActivity().supportFragmentManager.popBackStack()
                } else {
                    fragment.showWarning("", context.getString(R.string.LABEL_URL_NOT_ACCESSIBLE))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun storeUrl(url: String, displayName: String) {
        val urlData = fragment.sharedViewModel.urlData
        val list = urlData.value!!
        // The same argument key as UrlInfoFragment.newInstance; no arguments means a new entry.
        val editingPosition = fragment.arguments?.getInt("position")
        if (editingPosition != null && editingPosition in list.indices) {
            list[editingPosition].url = url
            list[editingPosition].displayName = displayName
        } else {
            list.add(UrlData().apply {
                this.url = url
                this.displayName = displayName
                accessible = true
            })
        }
        (urlData as? MutableLiveData)?.value = list
    }
}
