// Stands in for the Bukkit API: the block at whole coordinates of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() {
		return world.getBlockTypeIdAt(x, y, z);
	}

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}
}
