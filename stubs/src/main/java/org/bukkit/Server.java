// Stands in for the Bukkit API: a small game server that loads plug-in jars and is driven from a console, one command a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new HashMap<>();
	/** Online players by their name in lower case. */
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final CommandSender console = message -> System.out.println("[console] " + message);

	public Server() {
		Bukkit.setServer(this);
		worlds.put("world", new World("world"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public String getVersion() {
		return "Bukkit stand-in 1.0";
	}

	/** null for an unknown name; a null name throws IllegalArgumentException. */
	public World getWorld(String name) {
		if(name == null) {
			throw new IllegalArgumentException("Name cannot be null");
		}
		return worlds.get(name);
	}

	/** An online player, name in any case; null otherwise. */
	public Player getPlayer(String name) {
		// Matches only an exact name, in any case. Bukkit's getPlayer also accepts the start of an
		// online player's name.
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/** Reads plugin.yml through the loader, creates its main class, binds its commands and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<?, ?> yml;
		try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	private Player player(String name) {
		Player p = getPlayer(name);
		if(p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	private World world(String name) {
		if(!worlds.containsKey(name)) {
			worlds.put(name, new World(name));
		}
		return worlds.get(name);
	}

	/** Sends a message that an event ended with to every online player. */
	private void tell(String message) {
		if(message != null) {
			for(Player p : getOnlinePlayers()) {
				p.sendMessage(message);
			}
		}
	}

	private void leave(Player p, String message) {
		players.remove(p.getName().toLowerCase());
		tell(message);
	}

	/** Runs one console line; false after stop. */
	public boolean exec(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch(a[0]) {
			case "join":
				Player joined = new Player(a[1], new Location(worlds.get("world"), 0, 64, 0, 0, 0));
				players.put(a[1].toLowerCase(), joined);
				PlayerJoinEvent join = new PlayerJoinEvent(joined, a[1] + " joined the game");
				pluginManager.callEvent(join);
				tell(join.getJoinMessage());
				break;
			case "quit":
				PlayerQuitEvent quit = new PlayerQuitEvent(player(a[1]), a[1] + " left the game");
				pluginManager.callEvent(quit);
				leave(quit.getPlayer(), quit.getQuitMessage());
				break;
			case "kick":
				PlayerKickEvent kick = new PlayerKickEvent(player(a[1]), a[1] + " left the game");
				pluginManager.callEvent(kick);
				leave(kick.getPlayer(), kick.getLeaveMessage());
				break;
			case "op":
				player(a[1]).setOp(true);
				break;
			case "perm":
				player(a[1]).addPermission(a[2]);
				break;
			case "cmd":
				CommandSender sender = a[1].equals("console") ? console : player(a[1]);
				Command command = null;
				for(JavaPlugin plugin : plugins) {
					if(plugin.getCommand(a[2].toLowerCase()) != null) {
						command = plugin.getCommand(a[2].toLowerCase());
					}
				}
				if(command == null) {
					sender.sendMessage("Unknown command: " + a[2]);
				} else {
					// The executor's boolean result is dropped. Bukkit sends the command's usage
					// text from plugin.yml when it is false.
					command.execute(sender, a[2], Arrays.copyOfRange(a, 3, a.length));
				}
				break;
			case "chat":
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player(a[1]), line.trim().split("\\s+", 3)[2]);
				pluginManager.callEvent(chat);
				if(!chat.isCancelled()) {
					// Chat goes only to online players as <name> message. Bukkit also logs it to
					// the console and honours the event's format and recipients.
					tell("<" + chat.getPlayer().getName() + "> " + chat.getMessage());
				}
				break;
			case "move":
				Player mover = player(a[1]);
				// The event is fired before the move and its cancellation is never checked. In
				// Bukkit a cancelled move keeps the player in place.
				pluginManager.callEvent(new PlayerMoveEvent(mover));
				mover.teleport(new Location(world(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]),
						a.length > 7 ? Float.parseFloat(a[6]) : 0, a.length > 7 ? Float.parseFloat(a[7]) : 0));
				break;
			case "health":
				player(a[1]).setHealth(Double.parseDouble(a[2]));
				break;
			case "food":
				player(a[1]).setFoodLevel(Integer.parseInt(a[2]));
				break;
			case "status":
				Player p = player(a[1]);
				console.sendMessage(p.getName() + ": " + p.getLocation() + " health " + p.getHealth() + " food " + p.getFoodLevel());
				break;
			case "setblock":
				world(a[1]).setBlockTypeIdAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.parseInt(a[5]));
				break;
			case "click":
				Player clicker = player(a[1]);
				Location at = new Location(clicker.getWorld(), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), 0, 0);
				pluginManager.callEvent(new PlayerInteractEvent(clicker, a.length > 5 && a[5].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, at.getBlock()));
				break;
			case "put":
				player(a[1]).getOpenInventory().setItem(Integer.parseInt(a[2]), new ItemStack(a[3], Integer.parseInt(a[4])));
				break;
			case "close":
				Player closer = player(a[1]);
				pluginManager.callEvent(new InventoryCloseEvent(closer, closer.getOpenInventory()));
				closer.closeInventory();
				break;
			case "tick":
				scheduler.tick(Long.parseLong(a[1]));
				break;
			case "stop":
				for(JavaPlugin plugin : plugins) {
					plugin.onDisable();
				}
				return false;
			default:
				console.sendMessage("Unknown console command: " + a[0]);
			}
		} catch(RuntimeException e) {
			console.sendMessage("Error: " + e);
			e.printStackTrace(System.out);
		}
		return true;
	}

	/** Started in a folder with plugins/*.jar: loads each jar's plug-in, then runs the console until stop or the end of input. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null) {
			if(!line.trim().isEmpty() && !server.exec(line)) {
				return;
			}
		}
		server.exec("stop");
	}
}
