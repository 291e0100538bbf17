/*
 * Plugin entry point holding the shared state: the per-name block and ore counters and the YAML
 * configuration. onEnable registers the listeners and the topluck command. It then runs
 * DataConfig, which loads both counter maps from Java-serialized files, creates any missing files,
 * fills missing config keys with French defaults and checks the marker entry. onDisable writes
 * both maps and the config back through DataSave. The listeners and the command receive this
 * instance and read or change blockP, diamsP and config through it directly.
 */
package fr.torlavan.topluck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	/**
	 * Maps each player name to total blocks broken. DataConfig replaces the whole map when loading
	 * from disk, which is why the other classes go through plugin.blockP on each access.
	 */
	public HashMap<String, Integer> blockP = new HashMap<String, Integer>();
	/**
	 * Maps each player name to the count of blocks matching IdOre, and also holds the marker entry
	 * under a fixed string key.
	 */
	public HashMap<String, Integer> diamsP = new HashMap<String, Integer>();
	
	File configu = new File(getDataFolder() + "/" + "config.yml");
	/**
	 * The config is loaded when the object is constructed, before onEnable runs. If the file is
	 * absent, this yields an empty configuration that DataConfig then fills.
	 */
	YamlConfiguration config = YamlConfiguration.loadConfiguration(configu);
	
	/**
	 * The single menu listener instance. createInventory also uses it, so menus opened by the
	 * command share its paging state.
	 */
	Inventaire inv = new Inventaire(this);
	
	public void onEnable() {
System.out.println("TopLuck !");
		
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(inv, this);
		pm.registerEvents(new rightclick(this), this);
	
		pm.registerEvents(new BreakBlock(this), this);
	
		this.getCommand("topluck").setExecutor(new commande(this));
		
		// Runs after the listeners are registered. The config was already read at construction, so
		// this step only adds the missing keys and restores the counters.
		DataConfig();
	}
	
	public void onDisable() {
System.out.println("TopLuck fin !");
		
		DataSave();
	}
	
	public void createInventory(Player p){
		inv.doInventory(p);
	}	
	
	
	public void DataConfig() {
		
		if(!this.getDataFolder().exists()){
			this.getDataFolder().mkdir();
		}
		
		File f = new File(getDataFolder() + "/" + "SBlockP.yml");
		File f2 = new File(getDataFolder() + "/" + "SDiamsP.yml");
		
		if(f.exists()){
			// The files have a .yml name but hold Java-serialized HashMap objects, read back with
			// an unchecked cast. On any failure, the current empty map is kept.
			try(FileInputStream fileIn = new FileInputStream(f); ObjectInputStream in = new ObjectInputStream(fileIn)){
	            blockP = (HashMap<String,Integer>) in.readObject();
	        }catch(IOException e){
	            e.printStackTrace();
	         
	         }catch(ClassNotFoundException ex){
	        	 System.out.println("Class HashMap n'existe pas !");
	        	 ex.printStackTrace();
	        }
		}
		if(f2.exists()){
			try(FileInputStream fileIn = new FileInputStream(f2); ObjectInputStream in = new ObjectInputStream(fileIn)){
	            diamsP = (HashMap<String,Integer>) in.readObject();
	        }catch(IOException e){
	            e.printStackTrace();
	         
	        }catch(ClassNotFoundException ex){
	        	 System.out.println("Class HashMap n'existe pas !");
	        	 ex.printStackTrace();
	        }
		}

		// Empty files are created so that they exist on the next start. Reading an empty file
		// makes ObjectInputStream throw an IOException, which is caught and leaves the map empty.
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!f2.exists()){
			try {
				f2.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// A fresh config is written to disk at once. An existing one only gets its missing keys
		// added in memory, and these are written later by DataSave.
		if(!configu.exists()){
			config.set("BackButton", "Retour");
			config.set("NextButton", "Suivant");
			config.set("TeleportButton", "Se téléporter");
			config.set("OpenInventory", "Ouvrir l'inventaire du joueur");
			config.set("OpenEnderchest", "Ouvrir l'enderchest du joueur");
			config.set("PublicWarnPlayer", "Avertir publiquement le joueur");
			config.set("PrivateWarnPlayer", "Avertir discrètement le joueur");
			config.set("PublicMessageWarning", "Le joueur %player% a été avertit !");
			config.set("PrivateMessageWarning", "Vous avez été avertit !");
			config.set("NumberOfOresMined", "Nombre de minerais minés: ");
			config.set("IdOre", 56);
			config.set("BadArguments", "Mauvais arguments ! Faites /help");
			config.set("PluginReloaded", "Plugin rechargé !");

			try {
				config.save(configu);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			if(!config.contains("BackButton")){
				config.set("BackButton", "Retour");
			}
			if(!config.contains("NextButton")){
				config.set("NextButton", "Suivant");
			}		
			if(!config.contains("PublicWarnPlayer")){
				config.set("PublicWarnPlayer", "Avertir publiquement le joueur");
			}
			if(!config.contains("PrivateWarnPlayer")){
				config.set("PrivateWarnPlayer", "Avertir discrètement le joueur");
			}
			if(!config.contains("PublicMessageWarning")){
				config.set("PublicMessageWarning", "Le joueur %player% a été avertit !");
			}
			if(!config.contains("PrivateMessageWarning")){
				config.set("PrivateMessageWarning", "Vous avez été avertit !");
			}
			if(!config.contains("TeleportButton")){
				config.set("TeleportButton", "Se téléporter");
			}
			if(!config.contains("OpenInventory")){
				config.set("OpenInventory", "Ouvrir l'inventaire du joueur");
			}
			if(!config.contains("OpenEnderchest")){
				config.set("OpenEnderchest", "Ouvrir l'enderchest du joueur");
			}		
			if(!config.contains("NumberOfOresMined")){
				config.set("NumberOfOresMined", "Nombre de minerais minés: ");
			}
			if(!config.contains("IdOre")){
				config.set("IdOre", 56);
			}
			if(!config.contains("BadArguments")){
				config.set("BadArguments", "Mauvais arguments ! Faites /help");
			}
			if(!config.contains("PluginReloaded")){
				config.set("PluginReloaded", "Plugin rechargé !");
			}
		}
		
		// The marker entry keeps the ore id the stats were counted with; a different id resets them
		 if(!diamsP.containsKey("Ancien23270654")){
			 diamsP.put("Ancien23270654", config.getInt("IdOre"));
		 }else{
			 // The stored Integer is unboxed and compared by value with the configured id. For
			 // example, a stored 56 against a configured 57 clears both maps.
			 if(diamsP.get("Ancien23270654")!=config.getInt("IdOre")){
					blockP.clear();
					diamsP.clear();
				}
		 }
	}
	
	public void DataSave() {

		try{
			FileOutputStream fileOut = new FileOutputStream(new File(getDataFolder() + "/" + "SBlockP.yml"));
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			out.writeObject(blockP);
			out.close();
			fileOut.close();
			
			// The config is saved inside the first try, so a failure while writing the block
			// counts also skips the config save.
			config.save(configu);
			
		}catch(IOException e){
			e.printStackTrace();
		}
		
		// The ore map is written in its own try, so it is still saved when the first write fails.
		try{
			FileOutputStream fileOut = new FileOutputStream(new File(getDataFolder() + "/" + "SDiamsP.yml"));
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			out.writeObject(diamsP);
			out.close();
			fileOut.close();
			
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
