/*
 * Handles the warp command: the named warp file is read back into coordinates, rotation and world
 * name, and the player is teleported there. onCommand validates sender and argument count,
 * loadWarp reads the YAML keys written by SetWarp, and warpFile maps the name to a file inside the
 * warp folder or to null.
 */
package de.evdatix.myess.warps;

import de.evdatix.myess.main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Warp implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("warp"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player)sender;
				if(args.length == 0)
				{
					p.sendMessage(Main.getMain().errpfx + "Zu wenige Argumente! Benutzung: §c/warp <Name>");
				}
				else if(args.length == 1)
				{
					loadWarp(args[0], p);
				}
				else
				{
					p.sendMessage(Main.getMain().errpfx + "Zu viele Argumente! Benutzung: §c/warp <Name>");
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
	
	
	
	private void loadWarp(String name, Player p)
	{
		try
		{
			File warp = warpFile(name);
			if(warp == null)
			{
				p.sendMessage(Main.getMain().errpfx + "Der Warp §6" + name + " §7exestiert nicht!");
				return;
			}
			FileConfiguration getWarp = YamlConfiguration.loadConfiguration(warp);
			// getDouble yields 0 for an absent key, so a missing coordinate becomes 0 rather than
			// an error.
			double x = getWarp.getDouble("X");
			double y = getWarp.getDouble("Y");
			double z = getWarp.getDouble("Z");
			// Yaw and pitch are read as doubles and narrowed to the float values Location uses.
			float yaw = (float) getWarp.getDouble("Yaw");
			float pitch = (float) getWarp.getDouble("Pitch");
			String welt = getWarp.getString("World");
			// A missing warp file has no world entry, so getWorld(null) throws IllegalArgumentException
			World w = Bukkit.getServer().getWorld(welt);
			// The player's location serves as the base, and each field, including the world, is
			// overwritten before teleporting.
			Location warpLoc = p.getLocation();
			warpLoc.setX(x);
			warpLoc.setY(y);
			warpLoc.setZ(z);
			warpLoc.setYaw(yaw);
			warpLoc.setPitch(pitch);
			warpLoc.setWorld(w);
			p.teleport(warpLoc);
			p.sendMessage(Main.getMain().pfx + "Du wurdest zum Warp §6" + name + " §7teleportiert!");
		}
		catch(IllegalArgumentException err)
		{
			p.sendMessage(Main.getMain().errpfx + "Der Warp §6" + name + " §7exestiert nicht!");
		}
	}
	
	private File warpFile(String name)
	{
		File dir = new File("plugins/MyEss/warp");
		// Lowercasing the name makes lookups match SetWarp's file names regardless of case, so
		// /warp Spawn finds spawn.yml.
		File warp = new File(dir, name.toLowerCase() + ".yml");
		try
		{
			String base = dir.getCanonicalPath() + File.separator;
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
