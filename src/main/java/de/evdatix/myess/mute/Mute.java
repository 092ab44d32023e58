/*
 * Keeps a per-player mute flag under the key Muted in plugins/MyEss/data/<uuid>/data.yml. The
 * /mute command toggles that flag for an online target. The chat listener reads the flag from disk
 * again for every message, so a change takes effect on the target's next message without any
 * cached state in this class.
 */
package de.evdatix.myess.mute;

import de.evdatix.myess.main.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Mute implements CommandExecutor, Listener {
  @SuppressWarnings("deprecation")
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("mute")) {
      if(sender instanceof Player) {
        Player p = (Player)sender;
        if(p.hasPermission("myess.mute")) {
          if(args.length == 0) {
            p.sendMessage(Main.getMain().errpfx + "Zu wenige Argumente! Benutzung: §c/mute <Player>");
          }else if(args.length == 1) {
              // Bukkit.getPlayer matches online players only. A name with no online match gives
              // null, and the command then ends without a reply.
              Player target = Bukkit.getPlayer(args[0]);
            if(target !=  null) {
              String uuid = target.getUniqueId().toString();
              final File data = new File("plugins/MyEss/data/"+uuid+"/data.yml");
              final FileConfiguration getData =  YamlConfiguration.loadConfiguration(data);
              // getBoolean returns false for a missing key or file, so a player never muted goes
              // to setMute. remMute and setMute each load the file again before writing.
              if(getData.getBoolean("Muted") == true) {
                remMute(target,p);
              }else setMute(target, p);
          }
          }else {
            p.sendMessage(Main.getMain().errpfx+"Zu viele Argumente! Benutzunmg: §c/mute <Player>");
          }
        }else {
          p.sendMessage(Main.getMain().noperm);
        }
      }else {
        sender.sendMessage(Main.getMain().nopl);
      }
      return true;
    }
    return false;
  }
  /**
   * Note the argument order: the target's flag is cleared and sender receives the reply.
   * If save fails, the change exists only in this local config, which is then discarded, and the
   * error message is sent instead.
   */
  public void remMute(Player target, Player sender) {
    File data = new File("plugins/MyEss/data/"+target.getUniqueId().toString()+"/data.yml");
    FileConfiguration getData = YamlConfiguration.loadConfiguration(data);
    getData.set("Muted", false);
    try {
      getData.save(data);
      sender.sendMessage(Main.getMain().pfx + "Der Spieler §6" + target.getName() + " §7darf nun wieder sprechen!");
    }catch(Exception ex) {
      sender.sendMessage(Main.getMain().errpfx + "Speichern fehlgeschlagen!");
    }
  }
  /**
   * Mirror of remMute that sets Muted to true. For a file that does not exist yet,
   * loadConfiguration yields an empty config, so the flag starts from false.
   */
  public void setMute(Player target, Player sender) {
    File data = new File("plugins/MyEss/data/"+target.getUniqueId().toString()+"/data.yml");
    FileConfiguration getData = YamlConfiguration.loadConfiguration(data);
    getData.set("Muted", true);
    try {
      getData.save(data);
      sender.sendMessage(Main.getMain().pfx + "Der Spieler §6" + target.getName() + " §7wurde aus dem Chat gebannt!");
    }catch(Exception ex) {
      sender.sendMessage(Main.getMain().errpfx + "Speichern fehlgeschlagen!");
    }
  }
  /**
   * Runs for every chat message. A muted sender's message is cancelled so it never reaches chat,
   * and the sender gets a notice. Every online holder of myess.getmutedmessage gets the text
   * tagged as a chat attempt.
   */
  @EventHandler
  public void onChat(AsyncPlayerChatEvent e) {
    Player p = e.getPlayer();
    String msg = e.getMessage();
    String uuid = p.getUniqueId().toString();
    File data = new File("plugins/MyEss/data/"+uuid+"/data.yml");
    FileConfiguration getData = YamlConfiguration.loadConfiguration(data);
    if(getData.getBoolean("Muted") == true) {
      e.setCancelled(true);
      p.sendMessage(Main.getMain().errpfx + "Du wurdest aus dem Chat gebannt und kannst deswegen nicht sprechen!");
      for(Player online : Bukkit.getOnlinePlayers()) {
        if(online.hasPermission("myess.getmutedmessage")) {
          online.sendMessage(Main.getMain().pfx + "[§6Tried to chat§7] [§c" +p.getName() + "§7] " + msg);
        }
      }
    }
  }
}
