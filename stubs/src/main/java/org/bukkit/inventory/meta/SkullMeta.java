// Stand-in for Bukkit's SkullMeta: the owner only chooses the skin, which the stand-in server does not draw.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	public void setOwner(String owner) {
	}
}
