/*
 * Declares one callback that receives a RegularPaymentsFragment; implementers decide what happens
 * to it.
 */
package app.pelretor.navigation;

import com.blogspot.zenravia.ui.regular_payments.RegularPaymentsFragment;

public interface RegularPaymentsFragmentVisitor {

    public void injectRegularPaymentsFragment(RegularPaymentsFragment fragment);
}
