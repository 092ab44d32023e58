/*
 * Checks the statistics posts against a local HTTP listener. Each test writes the listener's
 * address and an opt-out value into plugins/PluginMetrics/config.yml and restarts so the plug-in
 * reads them. It then counts the request bodies received while tick lines drive the scheduler.
 */
package de.evdatix.myess;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MetricsTest extends ConsoleTest {
	private final List<String> posts = new ArrayList<>();
	private final File file = new File("plugins/PluginMetrics/config.yml");
	private HttpServer stats;

	@Before
	public void listen() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		stats = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		stats.createContext("/", exchange -> {
			// The \A delimiter makes the scanner return the whole body as one token.
			posts.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		stats.start();
	}

	@After
	public void close() {
		stats.stop(0);
	}

	private String pointAtListener(boolean optOut) throws Exception {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set("url", "http://localhost:" + stats.getAddress().getPort() + "/stats");
		cfg.set("opt-out", optOut);
		cfg.save(file);
		restart();
		// The guid is the one the first start wrote to the file.
		return cfg.getString("guid");
	}

	@Test
	public void statisticsArePostedAtStartAndEveryFifteenMinutes() throws Exception {
		String guid = pointAtListener(false);
		run("join Alice", "tick 1");
		assertEquals(1, posts.size());
		assertThat(posts.get(0), containsString("guid=" + guid));
		assertThat(posts.get(0), containsString("plugin=MyEss&version=1.0&server=Bukkit+stand-in+1.0&players=1"));
		// The first post came in tick 1, so 17999 more ticks bring none, and the next tick, 18000
		// after it, brings the second.
		run("tick 17999");
		assertEquals(1, posts.size());
		run("tick 1");
		assertEquals(2, posts.size());
		assertEquals(guid, YamlConfiguration.loadConfiguration(file).getString("guid"));
	}

	@Test
	public void nothingIsPostedAfterOptingOut() throws Exception {
		pointAtListener(true);
		run("tick 18001");
		assertEquals(0, posts.size());
	}
}
