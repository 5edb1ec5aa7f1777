/*
 * Gathers, as inherited interfaces, what the application-wide component must provide: the builder
 * of retained activity components, the flag Hilt fragments read in getContext, and the injectors
 * the two receivers cast it to.
 */
package app.di;

import com.blogspot.zenravia.App;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import receivers.AlarmReceiverInjector;
import receivers.BootReceiverInjector;

/** The application component as Hilt sees it: the retained activity components, the receivers' and App's injection. */
public abstract class AppSingletonComponent implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, AlarmReceiverInjector, BootReceiverInjector {
    /**
     * Fills the injected members of the given App instance.
     */
    public abstract void injectApp(App app);
}
