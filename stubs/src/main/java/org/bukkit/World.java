// Stands in for the Bukkit API: a world is its name and the block type ids set in it.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
	private final String name;
	private final Map<String, Integer> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** 0 where no block was set. */
	public int getBlockTypeIdAt(int x, int y, int z) {
		Integer id = blocks.get(x + " " + y + " " + z);
		return id == null ? 0 : id;
	}

	public void setBlockTypeIdAt(int x, int y, int z, int id) {
		blocks.put(x + " " + y + " " + z, id);
	}
}
