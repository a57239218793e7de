/*
 * Part of the backend stand-in: see register.
 */
package com.ralrito.standin;

final class ProfileRoutes {

	private ProfileRoutes() {
	}

	static void register(final StandInServer server) {
	}
}
