/*
 * Part of the backend stand-in: see register.
 */
package com.ralrito.standin;

final class GoodsRoutes {

	private GoodsRoutes() {
	}

	static void register(final StandInServer server) {
	}
}
