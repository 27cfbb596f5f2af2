// Stand-in for the game server's Bukkit entry point (stubs/): the one running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server s) {
		server = s;
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
