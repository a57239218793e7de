/*
 * Callback interface whose create method receives a SwipeMenu to fill.
 */
package com.ralrito.logisticsinfo.view.swipemenu;

public interface SwipeMenuCreator {
	
	void create(SwipeMenu menu);
	
}
