package app.pelretor.navigation;

import com.blogspot.zenravia.ui.regular_payments.PelreTorFragment;

public interface PelreTorFragmentVisitor {

    /**
     * Called with a PelreTorFragment; implementations decide what to do with it.
     */
    public void injectPelreTorFragment(PelreTorFragment fragment);
}
