// Stands in for the Bukkit API: what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A missing name, version or main gives the text "null" here, where Bukkit rejects the file.
 */
public class PluginDescriptionFile {
	private final Map<?, ?> yml;

	public PluginDescriptionFile(Map<?, ?> yml) {
		this.yml = yml;
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	public List<?> getAuthors() {
		return yml.get("authors") instanceof List ? (List<?>) yml.get("authors") : new ArrayList<>();
	}

	public Map<?, ?> getCommands() {
		return yml.get("commands") instanceof Map ? (Map<?, ?>) yml.get("commands") : new LinkedHashMap<>();
	}
}
