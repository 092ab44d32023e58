/*
 * Handles /feed. With no argument it fills the sender's food level to 20 once per cooldown; with
 * one name it feeds that player; with more arguments it only sends a usage message. The cooldown
 * is the shared Main.feed list: a use adds the player and scheduleCooldownEnd schedules their
 * removal. Players with myess.feed.whenever may eat while on cooldown without restarting the timer.
 */
package de.evdatix.myess.heal;

import de.evdatix.myess.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Feed implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("feed")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(args.length == 0) {
				if(p.hasPermission("myess.feed")) {
					if(!Main.getMain().feed.contains(p)) {
					p.setFoodLevel(20);
					p.sendMessage(Main.getMain().pfx+"Du hast deinen Hunger gestillt!");
					Main.getMain().feed.add(p);
					scheduleCooldownEnd(p);
					} else {
						if(p.hasPermission("myess.feed.whenever")) {
							p.setFoodLevel(20);
							p.sendMessage(Main.getMain().pfx+"Du hast deinen Hunger gestillt!");
						} else
							{
							p.sendMessage(Main.getMain().errpfx+"Warte bis du /feed wieder verwenden kannst.");
							}
					}
				} else {
					p.sendMessage(Main.getMain().noperm);
				}
			}
				// These are separate ifs rather than else-ifs, but the argument counts exclude
				// each other, so at most one branch runs.
				if(args.length == 1) {
					if(p.hasPermission("myess.feed.other")) {
						Player target = Bukkit.getServer().getPlayer(args[0]);
						if(target == null) {
							p.sendMessage(Main.getMain().errpfx+"Der Spieler §6"+args[0]+" §7ist nicht online!");
							return true;
						}
						target.setFoodLevel(20);
						target.sendMessage(Main.getMain().pfx+"§6"+p.getName()+" §7hat deinen Hunger gestillt!");
						p.sendMessage(Main.getMain().pfx+"Du hast den Hunger von §6"+target.getName()+" §7gestillt!");
					} else {
						p.sendMessage(Main.getMain().noperm);
					}
				}
				if(args.length >= 2) {
					p.sendMessage(Main.getMain().errpfx+"Zu viele Argumente! Bnutzung:§c /feed [Player]");
				}
			} else {
				sender.sendMessage(Main.getMain().nopl);
			}
			return true;
		}
		return false;
	}
	
	public void scheduleCooldownEnd(final Player p) {
		// The delay is feedHours*60*60*20 ticks, so at 20 ticks per second feedHours counts hours; 2
		// gives 144000 ticks.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getMain(), new Runnable() {
			
			@Override
			public void run() {
				Main.getMain().feed.remove(p);
				p.sendMessage(Main.getMain().pfx+"Du kannst nun wieder /feed verwenden!");
			}
		}, Main.getMain().feedHours*60*60*20);
	}

}
