// Stand-in for Bukkit's static entry point: each call goes to the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

import fr.torlavan.standin.Server;

public class Bukkit {

	public static Server server;

	public static Inventory createInventory(Player holder, int size, String title) {
		return new Inventory(holder, size, title);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/**
	 * Exact, case-sensitive lookup here, whereas Bukkit also matches online players by name
	 * prefix.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name);
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}
}
