/*
 * Part of the backend stand-in: see register.
 */
package com.ralrito.standin;

final class ContentRoutes {

	private ContentRoutes() {
	}

	static void register(final StandInServer server) {
	}
}
