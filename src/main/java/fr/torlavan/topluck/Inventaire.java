/*
 * Builds a paged 45-slot "TopLuck" menu listing every online player as a head. Each head's lore
 * shows that player's ore count divided by total blocks broken, as a percentage. doInventory fills
 * the slots for the current page. NextButton and BackButton read the clicking player's stored
 * page, shift it and rebuild the menu. onClose resets the paging. The inventory, page and slot map
 * are fields of this one listener instance, shared by all viewers.
 */
package fr.torlavan.topluck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Inventaire implements Listener {

	Main plugin;
	public Inventaire(Main plugin) {
		this.plugin = plugin;
	}
	
	Inventory i = Bukkit.createInventory(null, 45, "TopLuck");
	HashMap<Integer, String> hm = new HashMap<Integer, String>();
	/**
	 * Last page shown to each player name, read by the buttons before they move to another page.
	 */
	HashMap<String, Integer> pages = new HashMap<String, Integer>();
	
	int number = 1;
	int page = 1;
	int min = page;
	/**
	 * Heads per page, using the first 36 slots and leaving slots 36 to 44 for the navigation
	 * items.
	 */
	int max = 36;
	
	public void doInventory(Player p){
		i = Bukkit.createInventory(null, 45, "TopLuck");
		pages.put(p.getName(), page);
		hm.clear();
		for(Player pl: Bukkit.getOnlinePlayers()){
			hm.put(number, pl.getName());
			number++;
		}
		number = 1;
		
		// The slot range is 1-based over hm. With 80 players on page 3, m = 73 and l is capped
		// from 108 to 80, so 8 heads are shown.
		int l = max*page;
		if(hm.size() < max*page){
			l = hm.size();
		}
		
		int m = 1;
		if(page > 1){
			m = max*(page-1)+1;
		}
		
		for(int k=m;k<=l;k++) {
			ItemStack tete = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
			SkullMeta sm = (SkullMeta) tete.getItemMeta();
			sm.setDisplayName(hm.get(k));
			sm.setOwner(hm.get(k));
			ArrayList<String> lore = new ArrayList<String>();
			
			if(plugin.blockP.containsKey(hm.get(k)) && plugin.diamsP.containsKey(hm.get(k))){
				// Casting to float before dividing makes 3 ores out of 200 blocks show as 1.5%
				// instead of an integer 0. A player missing from either map gets "0%" and no count
				// line.
				lore.add((float)plugin.diamsP.get(hm.get(k))/plugin.blockP.get(hm.get(k))*100+"%");
				lore.add(plugin.config.getString("NumberOfOresMined")+ plugin.diamsP.get(hm.get(k)));
			}else{
				lore.add("0%");
			}
			
			sm.setLore(lore);
			tete.setItemMeta(sm);
			
			i.addItem(tete);
		}
		
		// The next arrow goes in the last slot only when there are more online players than fit on
		// the pages up to this one.
		if(Bukkit.getOnlinePlayers().size() > max*page){
			ItemStack suivant = new ItemStack(Material.ARROW, 1);
			ItemMeta sMeta = suivant.getItemMeta();
			sMeta.setDisplayName(plugin.config.getString("NextButton"));
			suivant.setItemMeta(sMeta);
			i.setItem(44, suivant);
		}
		
		// The back arrow and the page label appear only from page 2 onward.
		if(page > 1){	
			ItemStack retour = new ItemStack(Material.ARROW, 1);
			ItemMeta rMeta = retour.getItemMeta();
			rMeta.setDisplayName(plugin.config.getString("BackButton"));
			retour.setItemMeta(rMeta);
			
			ItemStack P = new ItemStack(Material.PAPER, 1);
			ItemMeta pMeta = P.getItemMeta();
			pMeta.setDisplayName("Page "+page);
			P.setItemMeta(pMeta);
			
			i.setItem(40, P);
			i.setItem(36, retour);
		}
		p.openInventory(i);
	}
	
	public void openInventory(Player p){
		p.openInventory(i);
	}
	
	public void NextButton(Player p){
		page = pages.get(p.getName());
		page++;
		doInventory(p);
	}
	public void BackButton(Player p){
		page = pages.get(p.getName());
		page--;	
		// The page never goes below 1.
		if(page==0){
			page=1;
		}
		doInventory(p);
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		if(e.getClickedInventory() != null){
			if(e.getClickedInventory().getName() == "TopLuck"){
			
				if(e.getCurrentItem().getItemMeta() == null){
					return;
				}
			
				// Buttons are recognised only by display name against the configured labels, so a
				// click on a head does no paging here.
				if(Objects.equals(e.getCurrentItem().getItemMeta().getDisplayName(), plugin.config.getString("NextButton"))){
					NextButton((Player) e.getWhoClicked());
				}
				if(Objects.equals(e.getCurrentItem().getItemMeta().getDisplayName(), plugin.config.getString("BackButton"))){
					BackButton((Player) e.getWhoClicked());
				}
				// Every click inside the menu is cancelled, so no item can be taken out of it.
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e){
		// Closing resets the shared paging, so the next menu opened starts at page 1 with an empty
		// inventory.
		if(e.getInventory().getName().equals("TopLuck")){
			page = 1;
			min = 1;
			max = 36;
			i = Bukkit.createInventory(null, 45, "TopLuck");
		}
	}
}
