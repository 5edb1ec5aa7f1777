/*
 * Keeps the DataStore given at construction in a final field.
 */
package app.source;

import app.data.DataStore;

public class ChartSourceHolder {
	private final DataStore source;

	public ChartSourceHolder(DataStore source){
		this.source = source;
	}
}
