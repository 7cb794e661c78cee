/*
 * Callback letting a list row report an update with its order list, or a deletion.
 */
package com.calvitix.deflex.utilities;

import com.calvitix.deflex.service.getcartitem.Orderinfo;

import java.util.ArrayList;

public interface QtyBunchUpdateClickListener {
	void onUpdate(int position, ArrayList<Orderinfo> objOrderinfos);

	void DeleteItem(int position, int tag);

}
