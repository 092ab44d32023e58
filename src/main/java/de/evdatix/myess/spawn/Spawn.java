/*
 * Handles /spawn by rebuilding a Location from the keys SetSpawn stored in Main's spawn data and
 * teleporting the player there. Holders of myess.fastspawn are moved at once. Everyone else is
 * added to the wait list, and a task scheduled 60 ticks later teleports them only if they are
 * still listed. The move handler removes a listed player and cancels that player's own task, whose
 * id is held in taskIds.
 */
package de.evdatix.myess.spawn;

import de.evdatix.myess.main.Main;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Spawn implements CommandExecutor, Listener {

  public Spawn() {
    // Like Afk, the instance that handles /spawn also receives the move events, so both see one
    // wait list.
    Bukkit.getServer().getPluginManager().registerEvents(this, Main.getMain());
  }
  /**
   * Players with a pending delayed teleport. The contains check keeps the same player from queuing
   * a second task while listed.
   */
  ArrayList<Player> wait = new ArrayList<>();
  /**
   * Id of each waiting player's task, which onMove cancels when that player moves.
   */
  HashMap<Player, Integer> taskIds = new HashMap<>();
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if(cmd.getName().equalsIgnoreCase("spawn")) {
      if(sender instanceof Player) {
        Player p = (Player)sender;
        if(args.length == 0) {
          double x = Main.getMain().getData.getDouble("X");
          double y = Main.getMain().getData.getDouble("Y");
          double z = Main.getMain().getData.getDouble("Z");
          float yaw = (float) Main.getMain().getData.getDouble("Yaw");
          float pitch = (float) Main.getMain().getData.getDouble("Pitch");
          String welt = Main.getMain().getData.getString("World");
          if(welt == null) {
            p.sendMessage(Main.getMain().errpfx + "Es wurde noch kein Spawn gesetzt!");
            return true;
          }
          World w = Bukkit.getServer().getWorld(welt);
          // Every coordinate, both angles and the world are overwritten below, so the result
          // depends only on the stored spawn keys.
          Location spawn = p.getLocation();
          spawn.setX(x);
          spawn.setY(y);
          spawn.setZ(z);
          spawn.setYaw(yaw);
          spawn.setPitch(pitch);
          spawn.setWorld(w);
          if(p.hasPermission("myess.fastspawn")) {
            p.sendMessage(Main.getMain().pfx + "Du wurdest zum Spawn teleportiert!");
            p.teleport(spawn);
          }else {
            if(!wait.contains(p)) {
              wait.add(p);
              p.sendMessage(Main.getMain().pfx + "Du wirst gleich zum Spawn teleportiert! Bewege dich nicht!");
              // Teleport after 60 ticks unless the player moved in the meantime
              taskIds.put(p, Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getMain(), new Runnable() {
                
                @Override
                public void run() {
                  // Checking the list at run time means a player taken off wait before the 60
                  // ticks (3 seconds at 20 ticks per second) is not teleported.
                  if(wait.contains(p)) {
                    wait.remove(p);
                    p.teleport(spawn);
                  }
                }
              }, 60));
            }
          }
        }else {
          p.sendMessage(Main.getMain().errpfx + "Zu viele Argumente! Bnutzung:§c /spawn");
        }
      }else {
        sender.sendMessage(Main.getMain().nopl);
      }
      return true;
    }
    return false;
  }
  @EventHandler
  public void onMove(PlayerMoveEvent e) {
    Player p = e.getPlayer();
    // PlayerMoveEvent also fires when only the head turns, so looking around also aborts a pending
    // teleport. Only the moving player's own task is cancelled.
    if(wait.contains(p)) {
      wait.remove(p);
      Bukkit.getScheduler().cancelTask(taskIds.remove(p));
      p.sendMessage(Main.getMain().pfx +"Teleportirung abgebrochen!");
    }
  }
  
}
