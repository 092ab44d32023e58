/*
 * Toggles a player's away status with /afk and announces each change to the whole server. Any
 * movement from a flagged player also clears the flag, so the command and the move listener share
 * the afk list and the "back" broadcast.
 */
package de.evdatix.myess.afk;

import de.evdatix.myess.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Afk implements CommandExecutor, Listener {

	public Afk() {
		// The constructor registers this instance as a listener, so the instance that handles the
		// command also receives move events and sees the same afk list.
		Bukkit.getServer().getPluginManager().registerEvents(this, Main.getMain());
	}
	ArrayList<Player> afk = new ArrayList<Player>();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("afk")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(p.hasPermission("myess.afk")) {
					if(args.length == 0) {
						// A second /afk removes the player again, which makes the command a
						// toggle; any argument is rejected below instead.
						if(afk.contains(p)) {
						afk.remove(p);
						Bukkit.broadcastMessage(Main.getMain().pfx+"§c"+p.getName()+" §7ist nun wieder da!");
						} else		
							{
							afk.add(p);
							Bukkit.broadcastMessage(Main.getMain().pfx+"§c"+p.getName()+" §7ist nun abwesend!");
							}
						} else {
						p.sendMessage(Main.getMain().errpfx+"Zu viel Argumente! Benutzung:§c /afk");
					}	
				} else {
					p.sendMessage(Main.getMain().noperm);
				}
			} else {
				sender.sendMessage(Main.getMain().nopl);
			}
			return true;
		}
		return false;
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// Every move event from a flagged player clears the flag, so the next move after /afk ends
		// the away status.
		if(afk.contains(p)) {
			afk.remove(p);
			Bukkit.broadcastMessage(Main.getMain().pfx+"§c"+p.getName()+" §7ist nun wieder da!");
		}
	}
}
