/*
 * Handles /setspawn by copying the caller's position, facing and world name into the shared spawn
 * data held by Main, then saving it to spawn.yml, where Spawn later reads it. Only players with
 * myess.setspawn can run it, and it takes no arguments.
 */
package de.evdatix.myess.spawn;

import de.evdatix.myess.main.Main;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetSpawn implements CommandExecutor {
  public boolean onCommand (CommandSender sender, Command cmd, String label , String[] args) {
    if(cmd.getName().equalsIgnoreCase("setspawn")) {
      if(sender instanceof Player) {
        Player p = (Player)sender;
        // Permission is checked before the argument count, so a player without it gets the
        // permission message even when extra arguments were given.
        if(p.hasPermission("myess.setspawn")) {
          if (args.length == 0) {
            Location pLoc = p.getLocation();
            Main.getMain().getData.set("X", pLoc.getX());
            Main.getMain().getData.set("Y", pLoc.getY());
            Main.getMain().getData.set("Z", pLoc.getZ());
            Main.getMain().getData.set("Yaw", pLoc.getYaw());
            Main.getMain().getData.set("Pitch", pLoc.getPitch());
            // Only the world's name is stored. Spawn resolves it back to a World by that name.
            Main.getMain().getData.set("World", pLoc.getWorld().getName());
            Main.getMain().saveData();
            p.sendMessage(Main.getMain().pfx + "Spawn erfolgreich gesetzt!");
          }else p.sendMessage(Main.getMain().errpfx + "Zu viele Argumente! Bnutzung:§c /setspawn");
        }else {
          sender.sendMessage(Main.getMain().noperm);
        }
      }else {
        sender.sendMessage(Main.getMain().nopl);
      }
      return true;
    }
    return false;
  }
}
