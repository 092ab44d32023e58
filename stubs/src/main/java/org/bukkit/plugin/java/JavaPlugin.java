// Stands in for the Bukkit API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private final Map<String, Command> commands = new HashMap<>();

	/** Called by the server after the constructor: binds the commands that plugin.yml declares. */
	public void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		for(Object name : description.getCommands().keySet()) {
			commands.put(name.toString(), new Command(name.toString()));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** null for a command that plugin.yml does not declare. */
	public Command getCommand(String name) {
		return commands.get(name);
	}
}
