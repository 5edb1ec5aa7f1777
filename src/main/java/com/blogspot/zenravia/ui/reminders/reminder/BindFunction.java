package com.blogspot.zenravia.ui.reminders.reminder;

import android.view.View;

import app.binding.ReminderEditBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to ReminderEditBinding.bind for the binding delegate. The untyped invoke casts its
 * argument to View, so any other type throws ClassCastException.
 */
final class BindFunction extends FunctionReferenceImpl implements Function1 {
	public static final BindFunction INSTANCE = new BindFunction();

	BindFunction() {
		super(1, ReminderEditBinding.class, "bind",
				"bind(Landroid/view/View;)Lapp/binding/ReminderEditBinding;", 0);
	}

	@Override
	public Object invoke(Object p1) {
		return invoke((View) p1);
	}

	public final ReminderEditBinding invoke(View p1) {
		return ReminderEditBinding.bind(p1);
	}
}
