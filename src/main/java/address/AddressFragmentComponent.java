package address;

import com.blogspot.zenravia.ui.addresses.address.AddressFragment;

/** Hilt injector of AddressFragment: the fragment component that AddressFragmentBase casts to. */
public interface AddressFragmentComponent {
    void injectAddressFragment(AddressFragment fragment);
}
