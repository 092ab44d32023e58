// Stands in for the Bukkit API: settings as nested maps under dotted paths, saved as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Settings are kept as raw nested maps, so a parent path gives a Map here rather than a
 * ConfigurationSection as in Bukkit, and defaults match only their whole dotted path.
 */
public class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	/** The value stored under path, or null. */
	private Object find(String path) {
		Object node = root;
		for(String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	public Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	/** null removes the path; an ItemStack is kept as a plain map. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for(int i = 0; i < keys.length - 1; i++) {
			Object child = node.get(keys[i]);
			if(!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				node.put(keys[i], child);
			}
			node = (Map<String, Object>) child;
		}
		String key = keys[keys.length - 1];
		if(value == null) {
			node.remove(key);
		} else {
			// Bukkit stores the ItemStack itself, but this stub keeps its map, so get returns a
			// Map and getItemStack builds a new stack.
			node.put(key, value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof Map ? ItemStack.deserialize((Map<?, ?>) value) : null;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		/** With true, save also writes the defaults that the file lacks. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	/** Missing parent folders are made. */
	public void save(File file) throws IOException {
		if(copyDefaults) {
			for(Map.Entry<String, Object> d : defaults.entrySet()) {
				if(find(d.getKey()) == null) {
					set(d.getKey(), d.getValue());
				}
			}
		}
		if(file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}
}
