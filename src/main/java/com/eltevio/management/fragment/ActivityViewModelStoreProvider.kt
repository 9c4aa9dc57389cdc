/*
 * Returns the host activity's ViewModelStore each time it is invoked, instead of the fragment's
 * own store.
 */
package com.eltevio.management.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Fragment에서 Activity의 ViewModelStore 를 가져오기 위한 클래스
 */
internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Fails while the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
