/*
 * Builds the CreationExtras that a view model lazy hands to its factory, at the moment invoke
 * runs. In ReminderFragment the producer is null, so the owner resolved from the shared Lazy
 * decides the result.
 */
package com.blogspot.zenravia.ui.reminders.reminder;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
   final Function0 extrasProducer;
   final Lazy owner;

   public CreationExtrasProvider(Function0 extrasProducer, Lazy owner) {
      super(0);
      this.extrasProducer = extrasProducer;
      this.owner = owner;
   }

   // Uses the given producer first, then the owner's default extras, else empty extras
   @Override
   public final CreationExtras invoke() {
      Function0 producer = this.extrasProducer;
      if (producer != null) {
         CreationExtras extras = (CreationExtras) producer.invoke();
         // A producer that returns null falls through to the owner rather than being returned.
         if (extras != null) {
            return extras;
         }
      }

      // getValue resolves the Lazy owner on first access. An owner without
      // HasDefaultViewModelProviderFactory leads to CreationExtras.Empty.
      ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
      HasDefaultViewModelProviderFactory factoryOwner = null;
      if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
      }

      if (factoryOwner != null) {
         return factoryOwner.getDefaultViewModelCreationExtras();
      }

      return CreationExtras.Empty.INSTANCE;
   }
}
