package app.constraint

import app.constraints.ConstraintsState
import app.model.WorkSpec
import app.trackers.ConstraintTracker
import app.work.Constraints
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal abstract class ConstraintController(private val tracker: ConstraintTracker<*>) :
    ConstraintChecker {

    override fun observe(constraints: Constraints): Flow<ConstraintsState> {
        // Return a flow that properly registers a callback
        return callbackFlow {
            // The callback gets this producer scope, so tracker updates are pushed into this flow.
            val callback = ConstraintCallback(this@ConstraintController, this)
            tracker.addListener(callback)
            // Unregisters the listener when the collector cancels, so the tracker stops holding a
            // callback that sends into a closed channel.
            awaitClose { tracker.removeListener(callback) }
        }
    }

    override fun isConstrained(workSpec: WorkSpec): Boolean {
        // Short-circuits, so the tracker's value is read only when the work spec has this
        // constraint.
        return hasConstraint(workSpec) && isValueConstrained(tracker.getCurrentValue())
    }

    /**
     * Value reported in [ConstraintsState.ConstraintsNotMet] when the constraint is not met
     */
    internal abstract fun getCurrentValue(): Int

    /**
     * Returns whether the current value violates the constraints of this controller
     * @param value the value to check against the constraints
     * @return [Boolean] for whether [value] violates the constraints
     */
    internal abstract fun isValueConstrained(value: Any?): Boolean
}
