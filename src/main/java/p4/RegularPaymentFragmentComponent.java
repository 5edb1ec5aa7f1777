package p4;

import com.blogspot.zenravia.ui.regular_payments.regular_payment.RegularPaymentFragment;

/** Hilt injector of RegularPaymentFragment: the fragment component that RegularPaymentFragmentBase casts to. */
public interface RegularPaymentFragmentComponent {
    void injectRegularPaymentFragment(RegularPaymentFragment fragment);
}
