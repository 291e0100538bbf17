/*
 * Counts, per player name, every block broken in a break event that is not already cancelled, and
 * separately those whose type id equals the configured IdOre. Both counts live in the plugin's
 * shared maps, which Inventaire reads and Main saves.
 */
package fr.torlavan.topluck;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BreakBlock implements Listener {

	Main plugin;
	public BreakBlock(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(ignoreCancelled = true)
	public void StoneBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		Block b = e.getBlock();
		
		if(!plugin.blockP.containsKey(p.getName())){
			plugin.blockP.put(p.getName(), 1);
		}else{
			plugin.blockP.replace(p.getName(), plugin.blockP.get(p.getName())+1);
		}
		
		if(b.getTypeId() == plugin.config.getInt("IdOre")){
			if(!plugin.diamsP.containsKey(p.getName())){
				plugin.diamsP.put(p.getName(), 1);
			}else{
				plugin.diamsP.replace(p.getName(), plugin.diamsP.get(p.getName())+1);
			}
		}
	}
}
