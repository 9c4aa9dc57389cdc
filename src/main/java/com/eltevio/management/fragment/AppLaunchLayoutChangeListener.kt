package com.eltevio.management.fragment

import android.view.View

/**
 * Closes the loading dialog of the fragment once its list has been laid out, then removes itself.
 */
class AppLaunchLayoutChangeListener(private val fragment: EltevioAppLauncherSettingFragment) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        try {
            fragment.progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        v?.removeOnLayoutChangeListener(this)
    }
}
