/*
 * Keeps the StateStore passed to its constructor in a final field.
 */
package app.holder;

import store.StateStore;

public class StateHolder {
	
	private final StateStore state;
	
	public StateHolder(StateStore state) {
		this.state = state;
	}
	
}
