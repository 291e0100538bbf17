/*
 * Drives the per-player action menu opened from a head in the TopLuck list. The first block
 * handles clicks in the list for holders of topluck.admin.use. It skips navigation items and opens
 * a 27-slot inventory titled with the clicked player's name, holding the action items and that
 * player's head. The second block recognises that menu by its null holder and a title equal to an
 * online player's name. It then maps each item, checked by both configured label and material, to
 * teleporting, opening the target's inventory or ender chest, or sending a public or private
 * warning.
 */
package fr.torlavan.topluck;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class rightclick implements Listener {
	
	Main plugin;
	public rightclick(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void clickInventory(InventoryClickEvent e){
		// Inventaire receives this same click on the list; this handler acts only on heads.
		if(e.getInventory().getName() == "TopLuck"){
			if(e.getCurrentItem() != null){
				// Players without the permission can page through the list, but clicking a head
				// opens nothing for them.
				if(e.getWhoClicked().hasPermission("topluck.admin.use")){
					e.setCancelled(true);
					
					// The page label and both arrows are excluded by material or display name, so
					// only heads reach the menu builder.
					if(e.getCurrentItem().getItemMeta() == null || e.getCurrentItem().getItemMeta().getDisplayName() == null || e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.config.get("NextButton")) 
							|| e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.config.get("BackButton")) || e.getCurrentItem().getType() == Material.PAPER){
						return;
					}
					
					// Inventaire set the head's display name to the player's name. That name
					// becomes the new menu's title, and the second block later uses the title to
					// find the target player.
					Inventory i = Bukkit.createInventory(null, 27, e.getCurrentItem().getItemMeta().getDisplayName());
					ItemStack Tp = new ItemStack(Material.BOOK, 1);
					ItemStack SonInv = new ItemStack(Material.CHEST, 1);
					ItemStack Ender = new ItemStack(Material.ENDER_CHEST, 1);
					ItemStack AvertirP = new ItemStack(Material.BLAZE_ROD, 1);
					ItemStack AvertirPV = new ItemStack(Material.STICK, 1);
					ItemStack Head = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
					ItemStack Retour = new ItemStack(Material.ARROW, 1);
					
					ItemMeta TpMeta = Tp.getItemMeta();
					ItemMeta SonInvM = SonInv.getItemMeta();
					ItemMeta EnderM = Ender.getItemMeta();
					ItemMeta AvertirMP = AvertirP.getItemMeta();
					ItemMeta AvertirMPV = AvertirPV.getItemMeta();
					SkullMeta HMeta = (SkullMeta) Head.getItemMeta();
					ItemMeta RetourMeta = Retour.getItemMeta();
					
					TpMeta.setDisplayName(plugin.config.getString("TeleportButton"));
					SonInvM.setDisplayName(plugin.config.getString("OpenInventory"));
					EnderM.setDisplayName(plugin.config.getString("OpenEnderchest"));
					AvertirMP.setDisplayName(plugin.config.getString("PublicWarnPlayer"));
					AvertirMPV.setDisplayName(plugin.config.getString("PrivateWarnPlayer"));
					HMeta.setDisplayName(e.getCurrentItem().getItemMeta().getDisplayName());
					HMeta.setOwner(e.getCurrentItem().getItemMeta().getDisplayName());
					RetourMeta.setDisplayName(plugin.config.getString("BackButton"));
					
					Tp.setItemMeta(TpMeta);
					SonInv.setItemMeta(SonInvM);
					Ender.setItemMeta(EnderM);
					AvertirP.setItemMeta(AvertirMP);
					AvertirPV.setItemMeta(AvertirMPV);
					Head.setItemMeta(HMeta);
					Retour.setItemMeta(RetourMeta);
					
					// Slots 0 to 4 hold the actions, slot 13 the head and slot 26 the back arrow.
					i.setItem(0, Tp);
					i.setItem(1, SonInv);
					i.setItem(2, Ender);
					i.setItem(3, AvertirP);
					i.setItem(4, AvertirPV);
					i.setItem(26, Retour);
					i.setItem(13, Head);
					
					// Closing first fires Inventaire's close handler, which resets the list's
					// paging before the action menu opens.
					e.getWhoClicked().closeInventory();
					e.getWhoClicked().openInventory(i);
				}
			}
		}
		// Any holderless inventory whose title matches an online player's name is treated as the
		// action menu. If the target has logged off, getPlayer returns null and the menu does
		// nothing.
		if(e.getInventory().getHolder() == null && Bukkit.getPlayer(e.getInventory().getName()) != null){
			if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || e.getCurrentItem().getItemMeta().getDisplayName() == null){
				return;
			}
			// Each action requires both the configured label and the matching material, so an item
			// with the same name but another type triggers nothing.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.config.getString("BackButton")) && e.getCurrentItem().getType() == Material.ARROW){
				e.getWhoClicked().closeInventory();
			}
			else if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.config.getString("TeleportButton")) && e.getCurrentItem().getType() == Material.BOOK){
					// The viewer is moved to the target and switched to spectator mode. Nothing
					// here restores the previous game mode.
					e.getWhoClicked().teleport(Bukkit.getPlayer(e.getInventory().getName()));
					e.getWhoClicked().setGameMode(GameMode.SPECTATOR);
			}
			else if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.config.getString("OpenInventory")) && e.getCurrentItem().getType() == Material.CHEST){
					e.getWhoClicked().openInventory(Bukkit.getPlayer(e.getInventory().getName()).getInventory());
			}
			else if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.config.getString("OpenEnderchest")) && e.getCurrentItem().getType() == Material.ENDER_CHEST){
					e.getWhoClicked().openInventory(Bukkit.getPlayer(e.getInventory().getName()).getEnderChest());
			}
			else if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.config.getString("PublicWarnPlayer")) && e.getCurrentItem().getType() == Material.BLAZE_ROD){
				// The %player% placeholder is filled with the menu title, which is the target's
				// name.
				String ms = plugin.config.getString("PublicMessageWarning").replace("%player%", e.getInventory().getName());
				for(Player pl: Bukkit.getOnlinePlayers()){
					pl.sendMessage(ms);
				}
			}
			else if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.config.getString("PrivateWarnPlayer")) && e.getCurrentItem().getType() == Material.STICK){
					Bukkit.getPlayer(e.getInventory().getName()).sendMessage(plugin.config.getString("PrivateMessageWarning"));
				
			}
			// Every click in the action menu is cancelled, so none of its items can be taken out.
			e.setCancelled(true);
		}
	}
}
