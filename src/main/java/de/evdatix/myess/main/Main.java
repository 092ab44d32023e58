/*
 * Acts as the plugin's entry object: the constructor stores the instance in a static field, so
 * command and listener classes reach shared settings, message prefixes and state through
 * getMain(). onEnable binds the command executors, registers the listeners, fills in the join and
 * quit format defaults and starts metrics, then prints a banner. The spawn file and the format
 * file are each loaded once while the object is built. They are written back only through saveData
 * and saveCfg.
 */
package de.evdatix.myess.main;

import de.evdatix.myess.afk.Afk;
import de.evdatix.myess.betterender.betterEnder;
import de.evdatix.myess.chat.Chat;
import de.evdatix.myess.heal.Feed;
import de.evdatix.myess.heal.Heal;
import de.evdatix.myess.jqmessages.Join;
import de.evdatix.myess.jqmessages.Leave;
import de.evdatix.myess.mute.Mute;
import de.evdatix.myess.spawn.SetSpawn;
import de.evdatix.myess.spawn.Spawn;
import de.evdatix.myess.warps.DelWarp;
import de.evdatix.myess.warps.SetWarp;
import de.evdatix.myess.warps.Warp;
import de.evdatix.myessmetrics.Metrics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
  extends JavaPlugin
{
	public int feedHours = 4;
	public int healHours = 4;
	public ArrayList<Player> heal = new ArrayList<>();
	public ArrayList<Player> feed = new ArrayList<>();
	public ArrayList<Player> sc = new ArrayList<>();
  /**
   * Set in the constructor, so getMain returns null until the server has created this plugin
   * object.
   */
  public static Main main;
 
  public Main()
  {
    main = this;
  }
 
  public static Main getMain()
  {
    return main;
  }
  
  /**
   * A relative path, so it resolves against the server's working directory rather than the
   * plugin's data folder.
   */
  public File file = new File("plugins/MyEss/spawn.yml");
  
  /**
   * Loaded at construction, since field initializers run before the constructor body. SetSpawn
   * writes the spawn keys into this object and Spawn reads them back, so both share this one
   * in-memory copy.
   */
  public FileConfiguration getData = YamlConfiguration.loadConfiguration(this.file);
  
  /**
   * Any exception from save is caught and ignored, so callers get no sign of whether the write
   * succeeded.
   */
  public void saveData()
  {
    try
    {
      this.getData.save(this.file);
    }
    catch (Exception e) {}
  }
  
  public File cfg = new File("plugins/MyEss/formatsconfig.yml");
  
  public FileConfiguration getCfg = YamlConfiguration.loadConfiguration(this.cfg);
  
  public void saveCfg()
  {
    try
    {
      this.getCfg.save(this.cfg);
    }
    catch (Exception e) {}
  }
  
  public String pfx = "§7[§6System§7] ";
  public String errpfx = "§7[§cSystem§7] ";
  /**
   * Field initializers run in textual order, so errpfx must stay declared above these two lines;
   * otherwise they would be built from null and start with the text "null".
   */
  public String noperm = this.errpfx + "Du hast dafür keine Rechte!";
  public String nopl = this.errpfx + "Du Musst ein Spieler sein!";

  public void onEnable()
  {
    registerCommands();
    registerListeners();
    addFormatDefaults();
    // An IOException from Metrics is only printed, so enabling carries on without metrics.
    try
    {
      Metrics metrics = new Metrics(this);
      metrics.start();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    System.out.println(ChatColor.GOLD + "========================================");
    System.out.println(ChatColor.GOLD + "Plugin: " + ChatColor.BLUE + "MyEss " + ChatColor.BOLD + getDescription().getVersion());
    System.out.println(ChatColor.GOLD + "Author: " + ChatColor.BLUE + ChatColor.BOLD + getDescription().getAuthors());
    System.out.println(ChatColor.DARK_GREEN + "!Activatet!");
    System.out.println(ChatColor.GOLD + "========================================");
  }
  
  public void onDisable()
  {
    // getAuthors().toString() gives a bracketed list such as "[A, B]". Replacing both brackets
    // with spaces yields " A, B " for the banner.
    String authors = getDescription().getAuthors().toString().replace(']', ' ');
    authors = authors.replace('[', ' ');
    System.out.println(ChatColor.GOLD + "========================================");
    System.out.println(ChatColor.GOLD + "Plugin: " + ChatColor.BLUE + "MyEss " + ChatColor.BOLD + getDescription().getVersion());
    System.out.println(ChatColor.GOLD + "Author: " + ChatColor.BLUE + ChatColor.BOLD + authors);
    System.out.println(ChatColor.DARK_RED + "!Disabled!");
    System.out.println(ChatColor.GOLD + "========================================");
  }
  
  /**
   * getCommand finds only names declared in the plugin description. Each command gets its own new
   * executor instance.
   */
  public void registerCommands()
  {
    getCommand("afk").setExecutor(new Afk());
    getCommand("spawn").setExecutor(new Spawn());
    getCommand("setspawn").setExecutor(new SetSpawn());
    getCommand("heal").setExecutor(new Heal());
    getCommand("feed").setExecutor(new Feed());
    getCommand("setwarp").setExecutor(new SetWarp());
    getCommand("warp").setExecutor(new Warp());
    getCommand("delwarp").setExecutor(new DelWarp());
    getCommand("mute").setExecutor(new Mute());
  }
  
  public void registerListeners()
  {
    PluginManager pm = getServer().getPluginManager();
    pm.registerEvents(new betterEnder(), this);
    pm.registerEvents(new Join(), this);
    pm.registerEvents(new Leave(), this);
    pm.registerEvents(new Chat(), this);
    // This Mute instance is separate from the /mute executor bound in registerCommands. The two
    // share no fields, only the per-player data files.
    pm.registerEvents(new Mute(), this);
  }
  
  public void addFormatDefaults()
  {
    this.getCfg.addDefault("Format.Join", "&7[&a+&7] %Player");
    this.getCfg.addDefault("Format.Quit", "&7[&c-&7] %Player");
    this.getCfg.addDefault("Format.Kick", "&7[&cK&7] %Player");
    // copyDefaults(true) copies only keys missing from formatsconfig.yml, so edited formats
    // survive a restart, and saveCfg then writes the merged result.
    this.getCfg.options().copyDefaults(true);
    saveCfg();
  }
}
