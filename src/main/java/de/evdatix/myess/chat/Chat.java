/*
 * Lets players who hold myess.colorchat use & colour codes in chat by rewriting their message
 * before it is sent; other messages pass unchanged.
 */
package de.evdatix.myess.chat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		String msg = e.getMessage();
		Player p = e.getPlayer();
		
		
		if(p.hasPermission("myess.colorchat")) {
			e.setMessage(ChatColor.translateAlternateColorCodes('&', msg));
		}
	}
}
