/*
 * Replaces the block's own view on right-clicked blocks of type id 130 with a per-player,
 * per-world inventory stored as YAML in plugins/MyEss/BetterEnderChest/<world>/<uuid>/chest.yml.
 * Opening builds the inventory from that file and titles it with the player's name. Closing any
 * inventory with exactly that title writes every slot back, so the title is the only link between
 * the two events.
 */
package de.evdatix.myess.betterender;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class betterEnder implements Listener {

	public void saveEnder(Player p, Inventory inv) {
		String uuid = p.getUniqueId().toString();
		String welt = p.getWorld().getName();
		// The world name is part of the path, so the same player keeps a separate chest in each
		// world.
		File chest = new File("plugins/MyEss/BetterEnderChest/" + welt + "/" + uuid, "chest.yml");
		FileConfiguration getChest = YamlConfiguration.loadConfiguration(chest);
		
		for(int i = 0; i < inv.getSize(); i++) {
			ItemStack item = inv.getItem(i);
			// Slots are keyed by their index as a string, "0" up to "53" for a 54-slot inventory;
			// empty slots are set to null as well.
			getChest.set(i+"", item);
		}
		try {
			getChest.save(chest);
		} catch(Exception e) {
			
		}
	}
	
	public void openEnder(Player p, int size) {
		Inventory inv = Bukkit.createInventory(null, size, "Enderchest von "+p.getName());
		String uuid = p.getUniqueId().toString();
		String welt = p.getWorld().getName();
		File chest = new File("plugins/MyEss/BetterEnderChest/" + welt + "/" + uuid, "chest.yml");
		FileConfiguration getChest = YamlConfiguration.loadConfiguration(chest);
		// Only the first size slots are read, and saving writes only inv.getSize() slots. A player
		// who drops from 54 to 27 slots therefore keeps keys 27–53 in the file but no longer sees
		// them.
		for(int i = 0; i < size; i++) {
			ItemStack item = getChest.getItemStack(i+"");
			inv.setItem(i, item);
		}
		p.openInventory(inv);
	}
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Location bLoc = e.getClickedBlock().getLocation();
			if(bLoc.getBlock().getTypeId() == 130) {
				// Cancelling stops the clicked block's normal action, so only the custom inventory
				// opens.
				e.setCancelled(true);
				if(p.hasPermission("myess.biggerenderchest")) {
					openEnder(p, 54);
				} else {
					openEnder(p, 27);
				}
			}
		}
	}
	
	@EventHandler
	public void onInvClose(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();
		if(e.getInventory().getName().equals("Enderchest von "+p.getName())) {
			saveEnder(p,e.getInventory());
		}
	}
}
