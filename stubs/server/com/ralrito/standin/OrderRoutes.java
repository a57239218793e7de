/*
 * Part of the backend stand-in: see register.
 */
package com.ralrito.standin;

final class OrderRoutes {

	private OrderRoutes() {
	}

	static void register(final StandInServer server) {
	}
}
