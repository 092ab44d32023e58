/*
 * Handles /heal the same way as /feed. With no argument it sets the sender's health to 20 unless
 * they are in Main.heal; with one name it heals that player if the sender has myess.heal.other;
 * with two or more arguments it prints usage. scheduleCooldownEnd takes the player off the cooldown
 * list after healHours hours and tells them.
 */
package de.evdatix.myess.heal;

import de.evdatix.myess.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Heal implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("heal")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(args.length == 0) {
				if(p.hasPermission("myess.heal")) {
					if(!Main.getMain().heal.contains(p)) {
					p.setHealth(20);
					p.sendMessage(Main.getMain().pfx+"Du hast deine Leben geheilt!");
					Main.getMain().heal.add(p);
					scheduleCooldownEnd(p);
					} else {
						// myess.heal.whenever skips the cooldown without re-adding the player or
						// starting another timer, so the pending scheduleCooldownEnd task still ends the
						// original cooldown.
						if(p.hasPermission("myess.heal.whenever")) {
							p.setHealth(20);
							p.sendMessage(Main.getMain().pfx+"Du hast dein Lebene geheilt!");
						} else
							{
							p.sendMessage(Main.getMain().errpfx+"Warte bis du /heal wieder verwenden kannst.");
							}
					}
				} else {
					p.sendMessage(Main.getMain().noperm);
				}
			}
				if(args.length == 1) {
					if(p.hasPermission("myess.heal.other")) {
						Player target = Bukkit.getServer().getPlayer(args[0]);
						if(target == null) {
							p.sendMessage(Main.getMain().errpfx+"Der Spieler §6"+args[0]+" §7ist nicht online!");
							return true;
						}
						target.setHealth(20);
						target.sendMessage(Main.getMain().pfx+"§6"+p.getName()+" §7hat deine Leben geheilt!");
						p.sendMessage(Main.getMain().pfx+"Du hast die Leben von §6"+target.getName()+"§7 geheilt!");
					} else {
						p.sendMessage(Main.getMain().noperm);
					}
				}
				if(args.length >= 2) {
					p.sendMessage(Main.getMain().errpfx+"Zu viele Argumente! Bnutzung:§c /heal [Player]");
				}
			} else {
				sender.sendMessage(Main.getMain().nopl);
			}
			return true;
		}
		return false;
	}
	
	public void scheduleCooldownEnd(final Player p) {
		// The delay is healHours*60*60*20 ticks; healHours = 1 waits 72000 ticks, which is one hour at
		// 20 ticks per second, and the task runs on the main server thread.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getMain(), new Runnable() {
			
			@Override
			public void run() {
				Main.getMain().heal.remove(p);
				p.sendMessage(Main.getMain().pfx+"Du kannst nun wieder /heal verwenden!");
			}
		}, Main.getMain().healHours*60*60*20);
	}

}
