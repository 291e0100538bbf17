/*
 * Handles /topluck. With no arguments, a player gets the menu. With "reload", the config is
 * re-read from disk and the marker check is repeated, clearing the stats if IdOre changed. Any
 * other single argument gets the BadArguments message.
 */
package fr.torlavan.topluck;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class commande implements CommandExecutor{
	
	Main plugin;
	public commande(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		if(args.length==1 && cmd.getName().equalsIgnoreCase("Topluck")){
			if(args[0].equalsIgnoreCase("reload")){
				// Replacing plugin.config takes effect everywhere, because every class reads the
				// config through the plugin reference.
				plugin.config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder()+"/config.yml"));
				sender.sendMessage(plugin.config.getString("PluginReloaded"));
				if(!plugin.diamsP.containsKey("Ancien23270654")){
					plugin.diamsP.put("Ancien23270654", plugin.config.getInt("IdOre"));
				}else{
					if(plugin.diamsP.get("Ancien23270654")!=plugin.config.getInt("IdOre")){
						plugin.blockP.clear();
						plugin.diamsP.clear();
					}
				}
				return true;
			}
			sender.sendMessage(plugin.config.getString("BadArguments"));
			return true;
		}
		
		if(args.length==0 && cmd.getName().equalsIgnoreCase("Topluck") && sender instanceof Player){
			plugin.createInventory((Player)sender);
			
			return true;
		}
		// Returning false, for example for the console with no arguments or for two arguments,
		// makes the server show the command's usage text.
		return false;
	}
}
