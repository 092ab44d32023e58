/*
 * Handles the setwarp command by storing the player's current position under a given name as a
 * YAML file in the warp folder. onCommand checks sender type, argument count and permission,
 * saveWarp writes the coordinates, and warpFile maps the name to a file path, rejecting names that
 * point outside the folder.
 */
package de.evdatix.myess.warps;

import de.evdatix.myess.main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetWarp implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("setwarp"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player)sender;
				if(args.length == 1)
				{
					if(p.hasPermission("myess.setwarp"))
					{
						saveWarp(p.getLocation(), args[0], p);
					}
					else
					{
						p.sendMessage(Main.getMain().noperm);
					}
				}
				else if(args.length == 0)
				{
					p.sendMessage(Main.getMain().errpfx + "Zu wenige Argumente! Benutzung: §c/setwarp <Name>");
				}
				else
				{
					p.sendMessage(Main.getMain().errpfx + "Zu viele Argumente! Benutzung: §c/setwarp <Name>");
				}
			}
			else
			{
				sender.sendMessage(Main.getMain().nopl);
			}
			return true;
		}
		return false;
	}
	
	
	private void saveWarp(Location loc, String name, Player p)
	{
		File warp = warpFile(name);
		if(warp == null)
		{
			p.sendMessage(Main.getMain().errpfx + "Warp creation of: §4" + name + " §7failed!");
			return;
		}
		// A file that does not exist gives an empty configuration; for an existing warp of the
		// same name, the keys set below overwrite the earlier values.
		FileConfiguration getWarp = YamlConfiguration.loadConfiguration(warp);
		// These key names must match the ones Warp.loadWarp reads back.
		getWarp.set("X", loc.getX());
		getWarp.set("Y", loc.getY());
		getWarp.set("Z", loc.getZ());
		getWarp.set("Yaw", loc.getYaw());
		getWarp.set("Pitch", loc.getPitch());
		getWarp.set("World", loc.getWorld().getName());
		try
		{
			getWarp.save(warp);
			p.sendMessage(Main.getMain().pfx + "Warp §6" + name + " §7erstellt!");
		}
		catch(Exception e)
		{
			// Save failures are written to the console as well as sent to the player.
			System.out.println(Main.getMain().errpfx + "Warp creation of: §4" + name + " §7failed!");
			p.sendMessage(Main.getMain().errpfx + "Warp creation of: §4" + name + " §7failed!");
		}
		
	}
	
	private File warpFile(String name)
	{
		File dir = new File("plugins/MyEss/warp");
		File warp = new File(dir, name.toLowerCase() + ".yml");
		try
		{
			String base = dir.getCanonicalPath() + File.separator;
			// Comparing canonical paths resolves "..": a name such as "../x" ends up outside the
			// folder, fails this prefix test and yields null, as does an IOException.
			if(warp.getCanonicalPath().startsWith(base))
			{
				return warp;
			}
		}
		catch(IOException e)
		{
		}
		return null;
	}
	
	
}
