/*
 * Part of the backend stand-in: see register.
 */
package com.ralrito.standin;

final class ContactRoutes {

	private ContactRoutes() {
	}

	static void register(final StandInServer server) {
	}
}
