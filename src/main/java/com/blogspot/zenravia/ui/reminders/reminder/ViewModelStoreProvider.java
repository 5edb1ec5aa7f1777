/*
 * Returns the ViewModelStore of the owner held in the Lazy, resolving that owner on the first
 * call. The owner must be a ViewModelStoreOwner, or the cast throws.
 */
package com.blogspot.zenravia.ui.reminders.reminder;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
   final Lazy owner;

   public ViewModelStoreProvider(Lazy owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final ViewModelStore invoke() {
      return ((ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
   }
}
