package com.calvitix.deflex.utilities;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface PositionClickListener {

	/**
	 * Implement this method to handle click or tap events on an item. Use the
	 * position argument to determine which item was clicked.
	 */
	void onItemClick(int position);
}
