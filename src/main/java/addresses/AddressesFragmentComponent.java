package addresses;

import com.blogspot.zenravia.ui.addresses.AddressesFragment;

/** Hilt injector of AddressesFragment: the fragment component that AddressesFragmentBase casts to. */
public interface AddressesFragmentComponent {
    void injectAddressesFragment(AddressesFragment fragment);
}
