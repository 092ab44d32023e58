// Stands in for the Bukkit API: loads a FileConfiguration from a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** A missing or unreadable file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.isFile()) {
			try(Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
				Object loaded = new Yaml().load(in);
				if(loaded instanceof Map) {
					config.root = (Map<String, Object>) loaded;
				}
			} catch(Exception e) {
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}
}
