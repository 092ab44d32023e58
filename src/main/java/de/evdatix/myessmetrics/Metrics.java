/*
 * Sends the plug-in's usage statistics: its name and version, the server's version, the number of
 * players online and the server's id. The settings live in plugins/PluginMetrics/config.yml, a
 * relative path like every file of the plug-in: opt-out stops all sending, guid is the server's id
 * and url the address the statistics are posted to.
 */
package de.evdatix.myessmetrics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	private final JavaPlugin plugin;
	private final File file = new File("plugins/PluginMetrics/config.yml");
	private final FileConfiguration config = YamlConfiguration.loadConfiguration(file);

	/**
	 * Writes the defaults the file lacks back to it, so a guid made here stays the server's id; a
	 * failed write is the IOException the caller sees.
	 */
	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
		config.addDefault("opt-out", false);
		config.addDefault("guid", UUID.randomUUID().toString());
		config.addDefault("url", "http://localhost:8088/stats");
		config.options().copyDefaults(true);
		config.save(file);
	}

	/**
	 * Posts at once and then every 15 minutes (18000 ticks), unless the server owner opted out.
	 */
	public boolean start() {
		if(config.getBoolean("opt-out")) {
			return false;
		}
		Bukkit.getScheduler().scheduleAsyncRepeatingTask(plugin, new Runnable() {

			@Override
			public void run() {
				try {
					post();
				} catch(IOException e) {
					// A post that fails is skipped; the next run tries again.
				}
			}
		}, 0, 15*60*20);
		return true;
	}

	private void post() throws IOException {
		String data = "guid=" + URLEncoder.encode(config.getString("guid"), "UTF-8")
				+ "&plugin=" + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8")
				+ "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8")
				+ "&server=" + URLEncoder.encode(Bukkit.getServer().getVersion(), "UTF-8")
				+ "&players=" + Bukkit.getOnlinePlayers().size();
		HttpURLConnection con = (HttpURLConnection) new URL(config.getString("url")).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setConnectTimeout(5000);
		con.setReadTimeout(5000);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try(OutputStream out = con.getOutputStream()) {
			out.write(data.getBytes("UTF-8"));
		}
		con.getResponseCode();
		con.disconnect();
	}
}
