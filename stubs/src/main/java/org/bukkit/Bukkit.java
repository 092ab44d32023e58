// Stands in for the Bukkit API: static access to the one running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	/** Sends the message to every online player and to the console. */
	public static void broadcastMessage(String message) {
		for(Player p : server.getOnlinePlayers()) {
			p.sendMessage(message);
		}
		server.getConsoleSender().sendMessage(message);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	/** The owner is not kept: the stand-in has no inventory holders. */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
