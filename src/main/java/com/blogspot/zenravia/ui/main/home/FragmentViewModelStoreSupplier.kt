/*
 * Gives a fragment's lazy ViewModel lookup the host activity's ViewModelStore, so instances live
 * at activity scope.
 */
package com.blogspot.zenravia.ui.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore  {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
