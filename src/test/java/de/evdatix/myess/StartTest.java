/*
 * Checks what enabling and disabling print and that every command is bound. Also checks that the
 * join, quit and kick formats are written to plugins/MyEss/formatsconfig.yml and kept across a
 * restart.
 */
package de.evdatix.myess;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class StartTest extends ConsoleTest {

	@Test
	public void enableBindsTheNineCommandsAndWritesTheFormats() throws Exception {
		// Run from the console, each of the nine commands answers that a player is needed, so a
		// count of 9 shows all of them are bound.
		String out = run("cmd console afk", "cmd console spawn", "cmd console setspawn", "cmd console heal", "cmd console feed",
				"cmd console setwarp", "cmd console warp", "cmd console delwarp", "cmd console mute");
		assertThat(out, containsString("MyEss §l1.0"));
		assertThat(out, containsString("Author: §9§l[Evdatix]"));
		assertEquals(9, count(out, "Du Musst ein Spieler sein!"));
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/MyEss/formatsconfig.yml"));
		assertEquals("&7[&a+&7] %Player", cfg.getString("Format.Join"));
		assertEquals("&7[&c-&7] %Player", cfg.getString("Format.Quit"));
		assertEquals("&7[&cK&7] %Player", cfg.getString("Format.Kick"));
		// stop runs onDisable, which prints the author line ending in a space.
		assertThat(run("stop"), containsString("Author: §9§l Evdatix \n"));
	}

	@Test
	public void editedFormatsStayAndAreUsedAfterARestart() throws Exception {
		File file = new File("plugins/MyEss/formatsconfig.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// Only the join format is changed. After the restart it must survive and be used, while
		// quit and kick keep their defaults, with & codes turned into §.
		cfg.set("Format.Join", "&eHallo %Player");
		cfg.save(file);
		restart();
		String out = run("join Alice", "join Bob", "join Carl", "quit Bob", "kick Carl");
		assertThat(out, containsString("[Alice] §eHallo Carl"));
		assertThat(out, containsString("[Alice] §7[§c-§7] Bob"));
		assertThat(out, containsString("[Alice] §7[§cK§7] Carl"));
		assertEquals("&eHallo %Player", YamlConfiguration.loadConfiguration(file).getString("Format.Join"));
	}
}
