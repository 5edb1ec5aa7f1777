package app.di;

import address.AddressFragmentComponent;

import addresses.AddressesFragmentComponent;

import app.charts.ChartsFragmentIntf_GeneratedInjector;
import app.dialog.BuyProDialogInjector;
import app.navargs.UtilityFragmentCallback;
import app.pelretor.navigation.RegularPaymentsFragmentVisitor;
import app.settings.SettingsFragmentIntf_GeneratedInjector;
import app.tariffs.TariffsFragmentIntf_GeneratedInjector;

import com.blogspot.zenravia.ui.main.MainFragmentInjector;
import com.blogspot.zenravia.ui.reminders.reminder.BaseReminderFragment;
import com.blogspot.zenravia.ui.tariffs.tariff.TariffFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import generated.ServiceFragmentInjector;

import p4.RegularPaymentFragmentComponent;

import q4.RemindersFragmentComponent;

import utilities.FragmentInjector;

/** A fragment's component as Hilt sees it: view-model factories and the injector each screen's Hilt base casts it to. */
public abstract class AppFragmentComponent implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, AddressFragmentComponent, AddressesFragmentComponent,
        ChartsFragmentIntf_GeneratedInjector, BuyProDialogInjector, UtilityFragmentCallback, RegularPaymentsFragmentVisitor,
        SettingsFragmentIntf_GeneratedInjector, TariffsFragmentIntf_GeneratedInjector, MainFragmentInjector,
        BaseReminderFragment.Injector, TariffFragment_GeneratedInjector, ServiceFragmentInjector,
        RegularPaymentFragmentComponent, RemindersFragmentComponent, FragmentInjector {
}
