package app.constraints;

import l3.k0_2;

public interface ConstraintsListener {
    /**
     * Receives a k0_2 value together with the resulting constraint state.
     */
    void onStateChanged(k0_2 context, ConstraintsState state);
}
