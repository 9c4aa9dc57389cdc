package com.eltevio.management.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.eltevio.management.R

/**
 * The manager menu's screen for the maker's apps: it holds the launcher display setting
 * (EltevioAppLauncherSettingFragment) as its only content. Leaving the setting with OK or back
 * leaves this screen.
 */
class EltevioAppLaunchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The id is looked up inside this view only, so it does not clash with the activity's.
        return FrameLayout(inflater.context).apply {
            id = R.id.fragment_container
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored child is shown again by the child fragment manager.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, EltevioAppLauncherSettingFragment())
                .commit()
        }
    }
}
