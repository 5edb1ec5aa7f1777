/*
 * Turns one-shot events from a BuyProViewModel into UI actions while the view is at least started.
 * A message event shows a string resource or a snackbar, a dismiss event pops back or finishes,
 * and a dialog event opens the buy-pro dialog with the items and location it carries. All other
 * events go to the subclass through onUiEvent.
 */
package app.menu

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.menu.BuyProViewModel.UiEvent
import com.blogspot.zenravia.ui.dialog.BuyProDialog
import kotlinx.coroutines.launch

abstract class BaseBuyProFragment(@LayoutRes layoutId: Int) :
    BaseToolbarFragment(layoutId) {

    protected abstract val viewModel: BuyProViewModel

    private fun handleEvent(event: UiEvent) {
        when(event) {
            is BuyProViewModel.ShowMessage -> {
                when {
                    // A resource id takes precedence over text when both are set; if both are
                    // null, nothing is shown.
                    event.resId != null -> showMessage(event.resId)
                    event.text != null -> event.text?.let{showSnackbar(it)}
                }
            }
            is BuyProViewModel.DismissEvent -> popBackOrFinish()
            is BuyProViewModel.ShowBuyProDialog -> {
                findNavController().navigate(
                    BuyProDialog.actionToBuyProDialog(
                        event.buyProItems,
                        event.location
                    )
                )
            }
            else -> onUiEvent(event)
        }
    }

    /**
     * Receives every event not matched above, for example ShowErrors and BackEvent.
     */
    abstract fun onUiEvent(event: UiEvent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is started
            // again, so no message or navigation runs while the fragment is stopped.
            viewModel.eventFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    handleEvent(it)
                }
        }
    }

}
