// Stand-in for a Minecraft server: loads the plugin that plugin.yml names and feeds it players' actions, a line each.
package fr.torlavan.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final PrintStream out;
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public final Map<String, Command> commands = new HashMap<String, Command>();
	public final PluginManager pluginManager = new PluginManager();
	public File dataFolder;

	public Server(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		new Server(new PrintStream(System.out, true, "UTF-8")).run(new File(args.length > 0 ? args[0] : "."), new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	@SuppressWarnings("unchecked")
	public void run(File folder, BufferedReader in) throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		dataFolder = new File(folder, "plugins/" + description.get("name"));
		dataFolder.getParentFile().mkdirs();
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (String name : declared.keySet()) {
			commands.put(name, new Command(name, declared.get(name).get("usage")));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] w = line.trim().split("\\s+");
			Player p = players.get(w[0]);
			if (w[0].equals("join")) {
				// Joining fires no PlayerJoinEvent here, unlike on a Bukkit server.
				players.put(w[1], new Player(w[1], w.length > 2 && w[2].equals("op")));
			} else if (w[0].equals("quit")) {
				// Quitting fires no PlayerQuitEvent here, unlike on a Bukkit server.
				players.remove(w[1]);
			} else if (p == null || w.length < 2) {
				out.println("? " + line);
			} else if (w[1].startsWith("/")) {
				Command command = commands.get(w[1].substring(1));
				if (command == null) {
					p.sendMessage("Unknown command");
				} else {
					command.execute(p, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
				}
			} else if (w[1].equals("break")) {
				pluginManager.callEvent(new BlockBreakEvent(new Block(Integer.parseInt(w[2])), p));
			} else if (w[1].equals("click") && p.getOpenInventory() != null) {
				Inventory open = p.getOpenInventory();
				ItemStack item = open.getItem(Integer.parseInt(w[2]));
				pluginManager.callEvent(new InventoryClickEvent(p, open, item == null ? new ItemStack(Material.AIR, 0) : item));
			} else if (w[1].equals("close")) {
				p.closeInventory();
			}
		}
		plugin.onDisable();
	}
}
