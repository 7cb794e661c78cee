/*
 * Callback for a list row to report its add, minus or update actions by position.
 */
package com.calvitix.deflex.utilities;

import com.calvitix.deflex.service.getcartitem.Orderinfo;

public interface QtyUpdateClickListener {
	void onAddClick(int position, Orderinfo objOrderinfo);

	void onMinuesClick(int position, Orderinfo objOrderinfo);

	void onUpdate(int position);

}
