/*
 * Zero-argument function that calls the wrapped producer and casts its result to
 * ViewModelStoreOwner; any other result type throws ClassCastException.
 */
package com.blogspot.zenravia.ui.reminders.reminder;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackStackEntryProvider extends Lambda implements Function0 {
   final Function0 ownerProducer;

   public BackStackEntryProvider(Function0 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
   }

   @Override
   public final ViewModelStoreOwner invoke() {
      return (ViewModelStoreOwner) this.ownerProducer.invoke();
   }
}
