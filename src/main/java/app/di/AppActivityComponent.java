package app.di;

import com.blogspot.zenravia.ui.main.MainActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/** The activity component as Hilt sees it: view-model factories, the fragment component, MainActivity's injection. */
public abstract class AppActivityComponent implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    public abstract void injectMainActivity(MainActivity activity);
}
