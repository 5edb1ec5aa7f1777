/*
 * The logo is shown for SHOW_MILLIS, and then this screen pops itself off the back stack. The pop
 * runs in the view's lifecycle scope, so it is cancelled if the view is destroyed first.
 */
package com.blogspot.zenravia.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.binding.SplashBinding
import com.blogspot.zenravia.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The splash shown once when the app starts: the two halves of the logo slide together, then the main screen comes back. */
class SplashFragment : Fragment(R.layout.fragment_splash) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SplashBinding.bind(view)
        // Each half starts 100 px out to its side and slides to 0 over SHOW_MILLIS / 2, which is
        // 500 ms. That leaves the logo at rest for the other 500 ms before the pop.
        binding.leftLogo.translationX = -100f
        binding.rightLogo.translationX = 100f
        binding.leftLogo.animate().translationX(0f).setDuration(SHOW_MILLIS / 2)
        binding.rightLogo.animate().translationX(0f).setDuration(SHOW_MILLIS / 2)
        viewLifecycleOwner.lifecycleScope.launch {
            delay(SHOW_MILLIS)
            findNavController().popBackStack()
        }
    }

    companion object {
        private const val SHOW_MILLIS = 1000L

        fun directions(): NavDirections = ActionOnlyNavDirections(R.id.action_global_SplashFragment)
    }
}
