// Stand-in for Bukkit's Material: the item types that the plugin and the stand-in server use.
package org.bukkit;

public enum Material {
	AIR, ARROW, BLAZE_ROD, BOOK, CHEST, ENDER_CHEST, PAPER, SKULL_ITEM, STICK
}
