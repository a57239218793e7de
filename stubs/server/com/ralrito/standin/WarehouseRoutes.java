/*
 * Part of the backend stand-in: see register.
 */
package com.ralrito.standin;

final class WarehouseRoutes {

	private WarehouseRoutes() {
	}

	static void register(final StandInServer server) {
	}
}
