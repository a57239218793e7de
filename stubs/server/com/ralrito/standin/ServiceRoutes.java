/*
 * Part of the backend stand-in: see register.
 */
package com.ralrito.standin;

final class ServiceRoutes {

	private ServiceRoutes() {
	}

	static void register(final StandInServer server) {
	}
}
