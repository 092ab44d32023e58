/*
 * Replaces the quit and kick broadcasts with the Format.Quit and Format.Kick config texts, each
 * with %Player replaced by the player's name and & codes turned into colours.
 */
package de.evdatix.myess.jqmessages;

import de.evdatix.myess.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Leave implements Listener {
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		String qm = Main.getMain().getCfg.getString("Format.Quit");
		String pname = e.getPlayer().getName();
		e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', qm.replace("%Player", pname)));
	}
	
	@EventHandler
	public void onKick(PlayerKickEvent e) {
		String km = Main.getMain().getCfg.getString("Format.Kick");
		String pname = e.getPlayer().getName();
		// For a kick, the leave message is set through the kick event's own setter rather than the
		// quit event's.
		e.setLeaveMessage(ChatColor.translateAlternateColorCodes('&', km.replace("%Player", pname)));
	}
}
