/*
 * Checks /setspawn, the delayed /spawn and how moving aborts it. Before each test Alice sets the
 * spawn in the nether at 10.5 70 -3, facing yaw 90 and pitch 10, and Bob and Carl join at world 0
 * 64 0.
 */
package de.evdatix.myess;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class SpawnTest extends ConsoleTest {
	private static final String AT_SPAWN = "nether 10.5 70.0 -3.0 yaw 90.0 pitch 10.0";

	@Before
	public void setSpawn() throws Exception {
		run("join Alice", "perm Alice myess.setspawn", "move Alice nether 10.5 70 -3 90 10", "cmd Alice setspawn", "join Bob", "join Carl");
	}

	@Test
	public void setspawnStoresThePositionAndFastspawnTeleportsAtOnce() throws Exception {
		FileConfiguration spawn = YamlConfiguration.loadConfiguration(new File("plugins/MyEss/spawn.yml"));
		assertEquals("nether", spawn.getString("World"));
		assertEquals(10.5, spawn.getDouble("X"), 0);
		assertEquals(-3, spawn.getDouble("Z"), 0);
		assertEquals(90, spawn.getInt("Yaw"));
		// With myess.fastspawn the teleport needs no tick.
		assertThat(run("perm Bob myess.fastspawn", "cmd Bob spawn", "status Bob"), containsString(AT_SPAWN));
	}

	@Test
	public void spawnTeleportsAfterSixtyTicksAndTakesThePlayerOffTheWaitList() throws Exception {
		// After 59 ticks Bob is still where he joined, and the 60th tick moves him.
		assertThat(run("cmd Bob spawn", "tick 59", "status Bob"), containsString("Bob: world 0.0 64.0"));
		assertThat(run("tick 1", "status Bob"), containsString(AT_SPAWN));
		// Once he has arrived, a move no longer aborts anything and a new /spawn is accepted, so
		// Bob has left the waiting list.
		assertThat(run("move Bob world 0 64 0"), not(containsString("abgebrochen")));
		assertThat(run("cmd Bob spawn"), containsString("Du wirst gleich zum Spawn teleportiert!"));
	}

	@Test
	public void movingAbortsOnlyTheMoversOwnTeleport() throws Exception {
		// Bob moves before the 60 ticks pass and stays at 1 64 0, while Carl still arrives.
		String out = run("cmd Bob spawn", "cmd Carl spawn", "move Bob world 1 64 0", "tick 60", "status Bob", "status Carl");
		assertThat(out, containsString("[Bob] §7[§6System§7] Teleportirung abgebrochen!"));
		assertThat(out, containsString("Bob: world 1.0 64.0"));
		assertThat(out, containsString("Carl: " + AT_SPAWN));
	}
}
