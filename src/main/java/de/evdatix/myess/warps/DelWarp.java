/*
 * Handles the delwarp command: a player with the delete permission names one warp, and the
 * matching YAML file in the warp folder is removed. onCommand checks sender type, permission and
 * argument count, then delWarp resolves the file through warpFile and reports whether it was
 * deleted.
 */
package de.evdatix.myess.warps;

import de.evdatix.myess.main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelWarp implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("delwarp"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player)sender;
				if(p.hasPermission("myess.delwarp"))
				{
					if(args.length == 0)
					{
						p.sendMessage(Main.getMain().errpfx + "Zu wenige Argumente! Benutzung: §c/delwarp <Name>");
					}
					else if(args.length == 1)
					{
						delWarp(args[0], p);
					}
					else
					{
						p.sendMessage(Main.getMain().errpfx + "Zu viele Argumente! Benutzung: §c/delwarp <Name>");
					}
				}
				else
				{
					p.sendMessage(Main.getMain().noperm);
				}
			}
			else
			{
				sender.sendMessage(Main.getMain().nopl);
			}
			// Returning true for every handled case keeps Bukkit from printing the command's usage
			// text; false is returned only for other command names.
			return true;
		}
		return false;		
		
	}
	
	private void delWarp(String name, Player p)
	{
		File warp = warpFile(name);
		try
		{
			// delete() returns false when the file is absent, so a missing warp and a name
			// rejected by warpFile get the same reply.
			if(warp != null && warp.delete())
			{
				p.sendMessage(Main.getMain().pfx + "Der Warp §6" + name + " §7wurde gelöscht!");
			}
			else
			{
				p.sendMessage(Main.getMain().errpfx + "Der Warp §6" + name + " §7exestiert nicht!");
			}
		}
		catch(IllegalArgumentException err)
		{
			p.sendMessage(Main.getMain().errpfx + "Der Warp §6" + name + " §7exestiert nicht!");
		}
	}
	
	private File warpFile(String name)
	{
		File dir = new File("plugins/MyEss/warp");
		// The name is lowercased, so "Spawn" and "spawn" both map to spawn.yml.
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
