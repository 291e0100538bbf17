// Stand-in for Bukkit's JavaPlugin: the data folder and the commands that the stand-in server gives the plugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public class JavaPlugin {

	private final File dataFolder = Bukkit.server.dataFolder;

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return Bukkit.server.commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
