/*
 * Defines the one-shot UI events and a view model base that delivers them through a channel, which
 * a fragment collects as a flow. dispatchEvent sends each event from viewModelScope. showBuyPro
 * maps billing SKU details to BuyProItem values and dispatches a dialog event.
 */
package app.menu

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.validation.ValidationErrors
import com.android.billingclient.api.SkuDetails
import com.blogspot.zenravia.model.data.BuyProItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BuyProViewModel : ViewModel(), CoroutineScope {

    private val scope = MainScope()
    /**
     * Coroutines launched on the view model itself run in this MainScope, separate from the
     * viewModelScope that dispatchEvent uses.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * A rendezvous channel: each send suspends until a collector takes the event, so events sent
     * while nothing collects wait instead of being dropped, and receiveAsFlow hands each event to
     * a single collector.
     */
    private val events = Channel<UiEvent>()
    val eventFlow = events.receiveAsFlow()

    fun dispatchEvent(event: UiEvent) {
        viewModelScope.launch {
            events.send(event)
        }
    }

    interface UiEvent

    data class ShowMessage(
        val text: String? = null,
        @StringRes val resId: Int? = null
    ) : UiEvent

    data class ShowErrors(val errors: ValidationErrors) : UiEvent

    class DismissEvent() : UiEvent
    class BackEvent() : UiEvent

    data class ShowBuyProDialog(
        val buyProItems: List<BuyProItem>,
        val location: String
    ) : UiEvent

    fun showBuyPro(skuDetails: List<SkuDetails>, location: String) {
        val items = skuDetails.map {
            // priceAmountMicros is the price times one million, for example 1990000 for 1.99.
            BuyProItem(it.sku, it.description, it.price, it.priceAmountMicros, it.subscriptionPeriod)
        }
        dispatchEvent(ShowBuyProDialog(items, location))
    }
}
