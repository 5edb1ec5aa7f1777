package com.blogspot.zenravia.ui.main;

import com.blogspot.zenravia.ui.main.first_run.FirstRunFragment;

/** What BaseFragment casts the fragment component to: the injectors of the fragments it is the Hilt base of. */
public interface MainFragmentInjector {
    void injectMainFragment(MainFragment fragment);

    void injectFirstRunFragment(FirstRunFragment fragment);
}
