/*
 * Wires the app's objects as a chain of containers: an application-wide one holding singletons,
 * then activity-retained, activity, fragment and ViewModel ones, each made by a builder that
 * demands its one input before build(). Application objects are created lazily by a
 * SwitchingProvider that picks a constructor by integer id, and DoubleCheck wraps each one so it
 * is built once and then shared by every lower container. ViewModels come from a second, uncached
 * switch and are found by class name through the maps Hilt's ViewModel factory reads. The App,
 * both receivers, MainActivity and four fragment types get fields set from the same singletons.
 * Calls flow from builder() to the app component, then retainedComponentBuilder(),
 * activityComponentBuilder(), and finally the fragment and ViewModel builders.
 */
package app.di;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.blogspot.zenravia.App;
import com.blogspot.zenravia.provider.AppResources;
import com.blogspot.zenravia.provider.DefaultDispatcherProvider;
import com.blogspot.zenravia.provider.DispatcherProvider;
import com.blogspot.zenravia.receiver.AlarmReceiver;
import com.blogspot.zenravia.receiver.BootReceiver;
import com.blogspot.zenravia.ui.addresses.AddressesFragment;
import com.blogspot.zenravia.ui.addresses.AddressesViewModel;
import com.blogspot.zenravia.ui.addresses.address.AddressFragment;
import com.blogspot.zenravia.ui.addresses.address.AddressViewModel;
import com.blogspot.zenravia.ui.addresses.service.ServiceFragment;
import com.blogspot.zenravia.ui.addresses.service.ServiceViewModel;
import com.blogspot.zenravia.ui.charts.ChartsFragment;
import com.blogspot.zenravia.ui.charts.ChartsViewModel;
import com.blogspot.zenravia.ui.dialog.BuyProDialog;
import com.blogspot.zenravia.ui.main.MainActivity;
import com.blogspot.zenravia.ui.main.MainFragment;
import com.blogspot.zenravia.ui.main.MainViewModel;
import com.blogspot.zenravia.ui.main.first_run.FirstRunFragment;
import com.blogspot.zenravia.ui.main.first_run.FirstRunViewModel;
import com.blogspot.zenravia.ui.regular_payments.RegularPaymentsFragment;
import com.blogspot.zenravia.ui.regular_payments.RegularPaymentsViewModel;
import com.blogspot.zenravia.ui.regular_payments.regular_payment.RegularPaymentFragment;
import com.blogspot.zenravia.ui.regular_payments.regular_payment.RegularPaymentViewModel;
import com.blogspot.zenravia.ui.reminders.RemindersFragment;
import com.blogspot.zenravia.ui.reminders.RemindersViewModel;
import com.blogspot.zenravia.ui.reminders.reminder.ReminderFragment;
import com.blogspot.zenravia.ui.reminders.reminder.ReminderViewModel;
import com.blogspot.zenravia.ui.settings.SettingsFragment;
import com.blogspot.zenravia.ui.settings.SettingsViewModel;
import com.blogspot.zenravia.ui.tariffs.TariffsFragment;
import com.blogspot.zenravia.ui.tariffs.TariffsViewModel;
import com.blogspot.zenravia.ui.tariffs.tariff.TariffFragment;
import com.blogspot.zenravia.ui.tariffs.tariff.TariffViewModel;
import com.blogspot.zenravia.ui.utility.UtilityFragment;
import com.blogspot.zenravia.ui.utility.UtilityViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Set;

import accounting.database.DatabaseManager;



import app.billing.BillingManager;
import app.billing.BillingManager2;

import app.data.Analytics;
import app.data.BackupManager;
import app.data.DataRepository;
import app.data.PreferencesManager;
import app.data.RemindersManager;


import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;



import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import receivers.AlarmReceiverInjector;
import receivers.BootReceiverInjector;





import utilities.UtilitiesFragment;
import utilities.UtilitiesViewModel;

import workers.AppWorkerFactory;





import app.navargs.UtilityFragmentInjector;

/**
 * Entry point for the whole graph: callers get a Builder here, supply the application context
 * module, and build the application-level component that every other container descends from.
 */
public abstract class AppComponent {
  public static AppComponent.Builder builder() {
    return new AppComponent.Builder();
  }

  /**
   * Holds the single required input; applicationContextModule() must be called before build().
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public AppComponent.Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null is rejected at the setter, so a missing module shows up here rather than later inside
      // a provider that needs the context.
      this.applicationContextModule = (ApplicationContextModule) Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public AppSingletonComponent build() {
      // Fails if the setter was never called, since every context-dependent binding below reads
      // this module when it is first created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new AppComponentImpl(applicationContextModule);
    }
  }

  /**
   * Owns every application-wide singleton; the lower containers keep a reference to it and read
   * its provider fields directly instead of holding copies.
   */
  private static final class AppComponentImpl extends AppSingletonComponent {
    /**
     * Each provider field is assigned once in initialize() and read afterwards by
     * SwitchingProvider.get() here and in the ViewModel, activity and fragment containers; the
     * fields are raw Provider, so every caller casts the result to the type it expects.
     */
    Provider sharedPreferencesProvider;

    Provider preferencesManagerProvider;

    Provider databaseProvider;

    Provider dataRepositoryProvider;

    Provider dispatcherProvider;

    Provider coroutineScopeProvider;

    Provider remindersManagerProvider;

    Provider firstAnalyticsSourceProvider;

    Provider secondAnalyticsSourceProvider;

    Provider analyticsProvider;

    Provider billingManagerProvider;

    Provider billingManager2Provider;

    Provider gsonProvider;

    Provider appResourcesProvider;

    Provider backupManagerProvider;

    /**
     * Self reference handed to each SwitchingProvider and child builder so they can reach the
     * provider fields and the context module.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Kept so that context-needing bindings can call
     * ApplicationContextModule_ProvideContextFactory.provideContext on it at the moment they are
     * created.
     */
    private final ApplicationContextModule applicationContextModule;

    AppComponentImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      initialize(applicationContextModule);
    }

    /**
     * The assignment order does not have to follow the dependency order: a SwitchingProvider reads
     * its sibling fields only when get() runs, and nothing is fetched during initialize.
     * DoubleCheck makes the first get() build the object and every later get() return that same
     * instance.
     */
    private void initialize(ApplicationContextModule applicationContextModuleParam) {
      sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 2));
      preferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 1));
      databaseProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 4));
      dataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 3));
      dispatcherProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 5));
      coroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 6));
      // Example: the first remindersManagerProvider.get() runs id 0, which pulls id 1
      // (PreferencesManager, which pulls id 2 for SharedPreferences), id 3 (DataRepository, which
      // pulls id 4 for DatabaseManager), id 5 for the dispatcher and id 6 for the scope; id 6 then
      // reuses the id 5 dispatcher already cached.
      remindersManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 0));
      firstAnalyticsSourceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 10));
      secondAnalyticsSourceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 11));
      analyticsProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 9));
      billingManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 8));
      // BillingManager2 (id 7) depends on BillingManager (id 8), which in turn pulls Analytics (id
      // 9) and the shared coroutine scope (id 6).
      billingManager2Provider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 7));
      gsonProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 13));
      appResourcesProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 12));
      backupManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 14));
    }

    private AlarmReceiver injectAlarmReceiverMembers(AlarmReceiver receiver) {
      // The value goes in through AlarmReceiverInjector, and because the provider is cached, the
      // receiver holds the same RemindersManager instance the ViewModels receive.
      AlarmReceiverInjector.injectRemindersManager(receiver, (RemindersManager) remindersManagerProvider.get());
      return receiver;
    }

    /**
     * The worker factory is built fresh for this call; see workerFactory().
     */
    private App injectAppMembers(App app) {
      app.workerFactory = workerFactory();
      return app;
    }

    private BootReceiver injectBootReceiverMembers(BootReceiver receiver) {
      // Same wiring as the alarm receiver, so both receivers share one RemindersManager.
      BootReceiverInjector.injectRemindersManager(receiver, (RemindersManager) remindersManagerProvider.get());
      return receiver;
    }

    @Override
    public void injectAlarmReceiver(AlarmReceiver receiver) {
      // Called with the receiver instance; only forwards to the member setter above.
      injectAlarmReceiverMembers(receiver);
    }

    @Override
    public void injectBootReceiver(BootReceiver receiver) {
      injectBootReceiverMembers(receiver);
    }

    @Override
    public void injectApp(App app) {
      injectAppMembers(app);
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, and each build() on it makes a new retained container;
      // all of them share this component's singletons.
      return new ActivityRetainedComponentBuilderImpl(appComponentImpl);
    }

    /**
     * Not cached: each call builds a new factory, which gives CheckRemindersWorker the
     * DataRepository singleton.
     */
    AppWorkerFactory workerFactory() {
      return new AppWorkerFactory((DataRepository) dataRepositoryProvider.get());
    }

    /**
     * Maps an integer id to the construction of one application binding. The ids set in
     * initialize() must stay unique and match the cases below, since a mismatched id builds the
     * wrong type and the caller's cast then fails.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Each case fetches its dependencies through the cached provider fields rather than
        // constructing them, so shared objects such as DataRepository exist as a single instance
        // across the whole graph.
        switch (id) {
          case 0:
            return new RemindersManager((PreferencesManager) appComponentImpl.preferencesManagerProvider.get(),
                (DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule),
                (CoroutineScope) appComponentImpl.coroutineScopeProvider.get());
          case 1:
            return new PreferencesManager((SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
          case 2:
            // The application context's default SharedPreferences; PreferencesManager (id 1) wraps
            // this same cached instance.
            return PreferenceManager.getDefaultSharedPreferences(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));
          case 3:
            return new DataRepository((DatabaseManager) appComponentImpl.databaseProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));
          case 4:
            return new DatabaseManager(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));
          case 5:
            return new DefaultDispatcherProvider();
          case 6:
            // SupervisorJob keeps one failing child coroutine from cancelling its siblings; the
            // scope runs on the dispatcher provider's default dispatcher and is the one shared by
            // RemindersManager and BillingManager.
            return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(((DispatcherProvider) appComponentImpl.dispatcherProvider.get()).getDefault()));
          case 7:
            return new BillingManager2((BillingManager) appComponentImpl.billingManagerProvider.get());
          case 8:
            return new BillingManager(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule),
                (Analytics) appComponentImpl.analyticsProvider.get(), (CoroutineScope) appComponentImpl.coroutineScopeProvider.get());
          case 9:
            return new Analytics(0, 0, (PreferencesManager) appComponentImpl.preferencesManagerProvider.get());
          case 10:
            // bound to null in this build
            return null;
          case 11:
            // bound to null in this build
            return null;
          case 12:
            // AppResources needs PreferencesManager, the shared Gson (id 13) and the application
            // context.
            return new AppResources((PreferencesManager) appComponentImpl.preferencesManagerProvider.get(),
                (Gson) appComponentImpl.gsonProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));
          case 13:
            // A Gson with default settings; it is cached, so AppResources and any other user get
            // the same instance.
            return new Gson();
          case 14:
            // BackupManager combines AppResources (id 12) and DataRepository (id 3); neither is
            // rebuilt for it.
            return new BackupManager((AppResources) appComponentImpl.appResourcesProvider.get(),
                (DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));
          default:
            // Reached only if initialize() registers an id outside 0 to 14.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Created per retained-activity scope by ActivityRetainedComponentBuilderImpl. Its own binding
   * is the retained lifecycle, and it passes the application component down to the activity and
   * ViewModel builders.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    Provider activityRetainedLifecycleProvider;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.appComponentImpl = appComponentImpl;
      initialize(savedStateHandleHolder);
    }

    private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
      // DoubleCheck makes the lifecycle one object per retained container, so
      // getActivityRetainedLifecycle() returns the same instance on every call.
      activityRetainedLifecycleProvider = DoubleCheck.provider(
          new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call; every activity container built from it shares this retained
      // container and the application singletons.
      return new ActivityComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
    }

    /**
     * This container has only one binding, so only id 0 is valid; any other id throws
     * AssertionError.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        if (id != 0) {
          throw new AssertionError(id);
        }
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
            .provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * One instance per ViewModel creation request, built with that ViewModel's SavedStateHandle; its
   * providers combine the application singletons with this handle.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    Provider addressViewModelProvider;

    Provider addressesViewModelProvider;

    Provider chartsViewModelProvider;

    Provider firstRunViewModelProvider;

    Provider mainViewModelProvider;

    Provider regularPaymentViewModelProvider;

    Provider regularPaymentsViewModelProvider;

    Provider reminderViewModelProvider;

    Provider remindersViewModelProvider;

    Provider serviceViewModelProvider;

    Provider settingsViewModelProvider;

    Provider tariffViewModelProvider;

    Provider tariffsViewModelProvider;

    Provider screenViewModelProvider;

    Provider utilityViewModelProvider;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Given to the seven ViewModels whose constructors take a SavedStateHandle (Address, Main,
     * RegularPayment, Reminder, Service, Tariff, Utility); the remaining eight do not take it.
     */
    private final SavedStateHandle savedStateHandle;

    ViewModelComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle,
        ViewModelLifecycle viewModelLifecycle) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.savedStateHandle = savedStateHandle;
      initialize(savedStateHandle, viewModelLifecycle);
    }

    /**
     * Unlike the application providers, these are not wrapped in DoubleCheck, so every get()
     * constructs a fresh ViewModel.
     */
    private void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      addressViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      addressesViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      chartsViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      firstRunViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
      mainViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
      regularPaymentViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
      regularPaymentsViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
      reminderViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
      remindersViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
      serviceViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
      settingsViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10);
      tariffViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);
      tariffsViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);
      // Id 13 builds UtilitiesViewModel even though the field is named screenViewModelProvider;
      // lookups go by the map key, so the field name has no effect.
      screenViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 13);
      utilityViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 14);
    }

    /**
     * Keys are the ViewModels' class names rather than Class objects. Each key must have
     * a matching entry in ActivityComponentImpl.getViewModelKeys(), and both maps list the same 15
     * ViewModels. The expected size of 15 is only a sizing hint; it does not limit the entries.
     */
    @Override
    public Map getHiltViewModelMap() {
      // LazyClassKeyMap wraps the string-keyed map so that it can be queried by Class.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(15)
          .put(AddressViewModel.class.getName(), addressViewModelProvider)
          .put(AddressesViewModel.class.getName(), addressesViewModelProvider)
          .put(ChartsViewModel.class.getName(), chartsViewModelProvider)
          .put(FirstRunViewModel.class.getName(), firstRunViewModelProvider)
          .put(MainViewModel.class.getName(), mainViewModelProvider)
          .put(RegularPaymentViewModel.class.getName(), regularPaymentViewModelProvider)
          .put(RegularPaymentsViewModel.class.getName(), regularPaymentsViewModelProvider)
          .put(ReminderViewModel.class.getName(), reminderViewModelProvider)
          .put(RemindersViewModel.class.getName(), remindersViewModelProvider)
          .put(ServiceViewModel.class.getName(), serviceViewModelProvider)
          .put(SettingsViewModel.class.getName(), settingsViewModelProvider)
          .put(TariffViewModel.class.getName(), tariffViewModelProvider)
          .put(TariffsViewModel.class.getName(), tariffsViewModelProvider)
          .put(UtilitiesViewModel.class.getName(), screenViewModelProvider)
          .put(UtilityViewModel.class.getName(), utilityViewModelProvider)
          .build());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // Empty because no ViewModel here is built through assisted injection.
      return ImmutableMap.of();
    }

    /**
     * Maps an integer id to the construction of one ViewModel, with the ids fixed in initialize()
     * above.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Every dependency except savedStateHandle comes from an application singleton, so
        // ViewModels built from different containers still share one DataRepository, Analytics,
        // dispatcher provider and so on.
        switch (id) {
          case 0:
            return new AddressViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get(), viewModelComponentImpl.savedStateHandle);
          case 1:
            return new AddressesViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (PreferencesManager) appComponentImpl.preferencesManagerProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get());
          case 2:
            return new ChartsViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (PreferencesManager) appComponentImpl.preferencesManagerProvider.get());
          case 3:
            return new FirstRunViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (PreferencesManager) appComponentImpl.preferencesManagerProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get());
          case 4:
            // MainViewModel has the widest set of dependencies: preferences, reminders, its saved
            // state, data, billing, resources, analytics and the dispatcher.
            return new MainViewModel((PreferencesManager) appComponentImpl.preferencesManagerProvider.get(),
                (RemindersManager) appComponentImpl.remindersManagerProvider.get(),
                viewModelComponentImpl.savedStateHandle, (DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (BillingManager2) appComponentImpl.billingManager2Provider.get(),
                (AppResources) appComponentImpl.appResourcesProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get());
          case 5:
            return new RegularPaymentViewModel((RemindersManager) appComponentImpl.remindersManagerProvider.get(),
                (DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (BillingManager2) appComponentImpl.billingManager2Provider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get(), viewModelComponentImpl.savedStateHandle);
          case 6:
            return new RegularPaymentsViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (RemindersManager) appComponentImpl.remindersManagerProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get());
          case 7:
            return new ReminderViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (RemindersManager) appComponentImpl.remindersManagerProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get(), viewModelComponentImpl.savedStateHandle);
          case 8:
            return new RemindersViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (RemindersManager) appComponentImpl.remindersManagerProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get());
          case 9:
            return new ServiceViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (AppResources) appComponentImpl.appResourcesProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get(), viewModelComponentImpl.savedStateHandle);
          case 10:
            // SettingsViewModel is the only ViewModel given BackupManager, whose first get() also
            // pulls AppResources and DataRepository.
            return new SettingsViewModel((PreferencesManager) appComponentImpl.preferencesManagerProvider.get(),
                (RemindersManager) appComponentImpl.remindersManagerProvider.get(),
                (BillingManager2) appComponentImpl.billingManager2Provider.get(),
                (AppResources) appComponentImpl.appResourcesProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (BackupManager) appComponentImpl.backupManagerProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get());
          case 11:
            return new TariffViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (PreferencesManager) appComponentImpl.preferencesManagerProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get(), viewModelComponentImpl.savedStateHandle);
          case 12:
            return new TariffsViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get());
          case 13:
            return new UtilitiesViewModel((DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (PreferencesManager) appComponentImpl.preferencesManagerProvider.get(),
                (BillingManager2) appComponentImpl.billingManager2Provider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get());
          case 14:
            return new UtilityViewModel((PreferencesManager) appComponentImpl.preferencesManagerProvider.get(),
                (DataRepository) appComponentImpl.dataRepositoryProvider.get(),
                (BillingManager2) appComponentImpl.billingManager2Provider.get(),
                (Analytics) appComponentImpl.analyticsProvider.get(),
                (DispatcherProvider) appComponentImpl.dispatcherProvider.get(), viewModelComponentImpl.savedStateHandle);
          default:
            // Reached only if initialize() registers an id outside 0 to 14.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity container: it sets MainActivity's fields, provides the ViewModel factory inputs
   * and starts fragment containers.
   */
  private static final class ActivityComponentImpl extends AppActivityComponent {
    private final ActivityComponentImpl activityComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    ActivityComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    private MainActivity injectMainActivityMembers(MainActivity activity) {
      // Both fields receive application singletons, so the activity sees the same billing and
      // preference objects as the ViewModels and fragments.
      activity.billingRepository = (BillingManager2) appComponentImpl.billingManager2Provider.get();
      activity.preferencesManager = (PreferencesManager) appComponentImpl.preferencesManagerProvider.get();
      return activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the set of ViewModel keys with a builder for new ViewModel containers; Hilt's
      // factory uses the builder to make one ViewModelComponentImpl per ViewModel it creates. A
      // new key map and a new builder are made on every call.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
      injectMainActivityMembers(activity);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The fragment builder carries all three parents, so fragment containers can reach the
      // application, retained and activity levels.
      return new FragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    /**
     * Rebuilt on every call, every ViewModel marked true. The names must stay in
     * step with getHiltViewModelMap() in ViewModelComponentImpl, or a ViewModel will lack either
     * its key or its provider.
     */
    public Map getViewModelKeys() {
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(15)
          .put(AddressViewModel.class.getName(), true)
          .put(AddressesViewModel.class.getName(), true)
          .put(ChartsViewModel.class.getName(), true)
          .put(FirstRunViewModel.class.getName(), true)
          .put(MainViewModel.class.getName(), true)
          .put(RegularPaymentViewModel.class.getName(), true)
          .put(RegularPaymentsViewModel.class.getName(), true)
          .put(ReminderViewModel.class.getName(), true)
          .put(RemindersViewModel.class.getName(), true)
          .put(ServiceViewModel.class.getName(), true)
          .put(SettingsViewModel.class.getName(), true)
          .put(TariffViewModel.class.getName(), true)
          .put(TariffsViewModel.class.getName(), true)
          .put(UtilitiesViewModel.class.getName(), true)
          .put(UtilityViewModel.class.getName(), true)
          .build());
    }
  }

  /**
   * Per-fragment container: only BuyProDialog, FirstRunFragment, SettingsFragment and
   * UtilityFragment get fields set, and the other inject methods have empty bodies.
   */
  private static final class FragmentComponentImpl extends AppFragmentComponent {
    private final FragmentComponentImpl fragmentComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    FragmentComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    private BuyProDialog injectBuyProDialogMembers(BuyProDialog dialog) {
      // The field named firebaseManager receives the Analytics singleton.
      dialog.firebaseManager = (Analytics) appComponentImpl.analyticsProvider.get();
      return dialog;
    }

    private FirstRunFragment injectFirstRunFragmentMembers(FirstRunFragment fragment) {
      fragment.preferencesManager = (PreferencesManager) appComponentImpl.preferencesManagerProvider.get();
      return fragment;
    }

    private SettingsFragment injectSettingsFragmentMembers(SettingsFragment fragment) {
      fragment.firebaseManager = (Analytics) appComponentImpl.analyticsProvider.get();
      return fragment;
    }

    private UtilityFragment injectUtilityFragmentMembers(UtilityFragment fragment) {
      // Set through UtilityFragmentInjector rather than by direct field access, but with the same
      // Analytics singleton as the other fragments.
      UtilityFragmentInjector.injectAnalytics(fragment, (Analytics) appComponentImpl.analyticsProvider.get());
      return fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity container, so a fragment and its activity resolve ViewModels
      // with the same key set and the same kind of builder.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectBuyProDialog(BuyProDialog dialog) {
      injectBuyProDialogMembers(dialog);
    }

    @Override
    public void inject(UtilitiesFragment fragment) {
    }

    @Override
    public void injectRegularPaymentsFragment(RegularPaymentsFragment fragment) {
    }

    @Override
    public void injectUtilityFragment(UtilityFragment fragment) {
      injectUtilityFragmentMembers(fragment);
    }

    @Override
    public void injectAddressFragment(AddressFragment fragment) {
    }

    @Override
    public void injectRemindersFragment(RemindersFragment fragment) {
    }

    @Override
    public void injectServiceFragment(ServiceFragment fragment) {
    }

    @Override
    public void injectChartsFragment(ChartsFragment fragment) {
    }

    @Override
    public void injectAddressesFragment(AddressesFragment fragment) {
    }

    @Override
    public void injectMainFragment(MainFragment fragment) {
    }

    @Override
    public void injectRegularPaymentFragment(RegularPaymentFragment fragment) {
    }

    @Override
    public void injectReminderFragment(ReminderFragment fragment) {
    }

    @Override
    public void injectTariffsFragment(TariffsFragment fragment) {
    }

    @Override
    public void injectFirstRunFragment(FirstRunFragment fragment) {
      injectFirstRunFragmentMembers(fragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
      injectSettingsFragmentMembers(fragment);
    }

    @Override
    public void injectTariffFragment(TariffFragment fragment) {
    }
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle for one ViewModel container; both setters
   * must be called before build().
   */
  private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private ViewModelComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public AppViewModelComponent build() {
      // Each check fails if its setter was never called, so a ViewModel container cannot be built
      // without its saved state or its lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      // Null is rejected here rather than at build time.
      this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(lifecycle);
      return this;
    }
  }

  /**
   * Collects the Fragment for one fragment container; build() fails if fragment() was never
   * called.
   */
  private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    private Fragment fragment;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private FragmentComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public AppFragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
      return this;
    }
  }

  /**
   * Collects the Activity for one activity container; build() fails if activity() was never
   * called.
   */
  private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private Activity activity;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private ActivityComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Collects the SavedStateHandleHolder for one retained container; build() fails if it was never
   * set.
   */
  private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private final AppComponentImpl appComponentImpl;

    private ActivityRetainedComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AppActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder holder) {
      this.savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(holder);
      return this;
    }
  }
}
