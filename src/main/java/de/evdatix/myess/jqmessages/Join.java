/*
 * Replaces the join broadcast with the Format.Join text from the plugin config, putting the
 * joining player's name in place of %Player and turning & codes into colours.
 */
package de.evdatix.myess.jqmessages;

import de.evdatix.myess.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		String jm = Main.getMain().getCfg.getString("Format.Join");
		String pname = e.getPlayer().getName();
		e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', jm.replace("%Player", pname)));
	}
}
