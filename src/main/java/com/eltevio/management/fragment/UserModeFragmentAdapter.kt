package com.eltevio.management.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * The pages of the kiosk screen, one per UserModeFragment.MenuTittle: the app list and the URL
 * list. A URL chosen on the URL page is reported to the listener.
 */
class UserModeFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    interface UserModeFragmentAdapterListener {
        fun onWebViewShow(url: String)
    }

    internal var listener: UserModeFragmentAdapterListener? = null

    fun setListener(listener: UserModeFragmentAdapterListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = UserModeFragment.MenuTittle.values().size

    override fun createFragment(position: Int): Fragment =
        when (position) {
            UserModeFragment.MenuTittle.URL.number -> UrlSelectFragment()
            else -> UserAppLaunchFragment()
        }

    companion object {
        /**
         * The adapter of the pager that shows page, found from the page's view. Pages ask at click
         * time, so pages the fragment manager restored also reach the current listener.
         */
        internal fun of(page: View?): UserModeFragmentAdapter? {
            var parent = page?.parent
            while (parent != null && parent !is ViewPager2) {
                parent = parent.parent
            }
            return (parent as? ViewPager2)?.adapter as? UserModeFragmentAdapter
        }
    }
}
