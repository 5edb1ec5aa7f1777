package app.constraints;

import androidx.work.impl.model.WorkSpec;

public interface ConstraintsListener {
    /**
     * Receives a WorkSpec together with the resulting constraint state.
     */
    void onStateChanged(WorkSpec context, ConstraintsState state);
}
