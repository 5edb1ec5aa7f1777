/*
 * A read-only List view over an enum's entries array, with lookups that use each constant's
 * ordinal instead of a linear scan. It depends on entries[k] holding the constant whose ordinal is
 * k.
 */
package app.enumlist;

import collections.AbstractList;
import collections.ArraysKt;

import java.io.Serializable;

final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
	private final Enum[] entries;
	
	public EnumEntriesList(Enum[] entries) {
		super();
		this.entries = entries;
	}
	
	@Override
	public final boolean contains(Object element) {
		return !(element instanceof Enum) ? false : this.containsElement((Enum) element);
	}
	
	@Override
	public int getSize() {
		return this.entries.length;
	}
	
	@Override
	public final int indexOf(Object element) {
		return !(element instanceof Enum) ? -1 : this.indexOfElement((Enum) element);
	}
	
	public boolean containsElement(Enum element) {
		// For entries [A, B, C], contains(B) reads index 1 and compares by identity, so it is
		// true. A constant of another enum type fails the identity test.
		return (Enum) ArraysKt.getOrNull(this.entries, element.ordinal()) == element;
	}
	
	@Override
	public Enum get(int index) {
		AbstractList.Companion.checkElementIndex(index, this.entries.length);
		return this.entries[index];
	}
	
	@Override
	public final int lastIndexOf(Object element) {
		return !(element instanceof Enum) ? -1 : this.lastIndexOfElement((Enum) element);
	}
	
	public int indexOfElement(Enum element) {
		int ordinal = element.ordinal();
		return (Enum) ArraysKt.getOrNull(this.entries, ordinal) == element ? ordinal : -1;
	}
	
	public int lastIndexOfElement(Enum element) {
		// Each constant sits only at its ordinal, so the first and last index are the same.
		return this.indexOfElement(element);
	}
}
