package generated;

import com.blogspot.zenravia.ui.addresses.service.ServiceFragment;

/** Hilt injector of ServiceFragment: the fragment component that BaseServiceFragment casts to. */
public interface ServiceFragmentInjector {
    void injectServiceFragment(ServiceFragment fragment);
}
