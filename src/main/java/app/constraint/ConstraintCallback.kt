/*
 * Turns tracker change notifications into ConstraintsState values sent into a flow's channel,
 * asking the controller whether each value breaks its constraint.
 */
package app.constraint

import app.constraints.ConstraintListener
import app.constraints.ConstraintsState
import kotlinx.coroutines.channels.ProducerScope

internal class ConstraintCallback(
    private val controller: ConstraintController,
    private val producer: ProducerScope<ConstraintsState>
) :
    ConstraintListener {

    override fun onConstraintChanged(value: Any?) {
        val state = if (controller.isValueConstrained(value)) {
            val failedTrackers = controller.getCurrentValue()
            ConstraintsState.ConstraintsNotMet(failedTrackers)
        } else {
            ConstraintsState.ConstraintsMet.instance
        }
        // trySend returns at once without suspending, so a state the channel cannot accept is
        // dropped.
        producer.channel.trySend(state)
    }
}
