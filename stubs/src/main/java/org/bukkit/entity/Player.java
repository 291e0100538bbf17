// Stand-in for Bukkit's player: prints to the stand-in server's output what he would see.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

	private final String name;
	private final boolean op;
	private final Inventory inventory = new Inventory(this, 36, "Inventory");
	private final Inventory enderChest = new Inventory(this, 27, "Ender chest");
	private Inventory open;

	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/**
	 * The permission name is ignored: an op has every permission and anyone else has none.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	/**
	 * Gives the open inventory itself, or null when none is open; Bukkit gives an InventoryView
	 * instead.
	 */
	public Inventory getOpenInventory() {
		return open;
	}

	public void sendMessage(String message) {
		see("gets message: " + message);
	}

	public void openInventory(Inventory i) {
		closeInventory();
		open = i;
		see("opens inventory \"" + i.getName() + "\"" + (i.getHolder() == null ? "" : " of " + i.getHolder().getName()) + ", " + i.getSize() + " slots");
		for (int slot = 0; slot < i.getSize(); slot++) {
			if (i.getItem(slot) != null) {
				Bukkit.server.out.println("  slot " + slot + ": " + i.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		if (open != null) {
			see("closes inventory \"" + open.getName() + "\"");
			Inventory closed = open;
			open = null;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
		}
	}

	public void teleport(Player to) {
		see("teleports to " + to.getName());
	}

	public void setGameMode(GameMode mode) {
		see("game mode: " + mode);
	}

	private void see(String what) {
		Bukkit.server.out.println(name + " " + what);
	}
}
