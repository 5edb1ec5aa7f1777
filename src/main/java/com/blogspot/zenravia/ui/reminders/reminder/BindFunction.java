package com.blogspot.zenravia.ui.reminders.reminder;

import android.view.View;

import com.blogspot.zenravia.databinding.FragmentReminderBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to FragmentReminderBinding.bind for the binding delegate. The untyped invoke casts its
 * argument to View, so any other type throws ClassCastException.
 */
final class BindFunction extends FunctionReferenceImpl implements Function1 {
	public static final BindFunction INSTANCE = new BindFunction();

	BindFunction() {
		super(1, FragmentReminderBinding.class, "bind",
				"bind(Landroid/view/View;)Lcom/blogspot/zenravia/databinding/FragmentReminderBinding;", 0);
	}

	@Override
	public Object invoke(Object p1) {
		return invoke((View) p1);
	}

	public final FragmentReminderBinding invoke(View p1) {
		return FragmentReminderBinding.bind(p1);
	}
}
