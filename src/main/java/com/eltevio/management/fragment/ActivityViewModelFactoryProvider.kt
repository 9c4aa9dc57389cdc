/*
 * Supplies the host activity's default ViewModel factory as a function, resolved on each call
 * rather than when the provider is constructed.
 */
package com.eltevio.management.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Fragment에서 Activity의 ViewModelFactory 를 가져오기 위한 클래스
 */
internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException if the fragment is not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
