/*
 * Base of the tests: each starts a stand-in server in the test's working folder with no plug-in
 * files, loads the plug-in from the class path through its plugin.yml, and drives it with console
 * lines, reading back what they printed.
 */
package de.evdatix.myess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;

public abstract class ConsoleTest {
	private static final PrintStream STDOUT = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected Server server;

	@Before
	public void start() throws Exception {
		delete(new File("plugins"));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		server.load(getClass().getClassLoader());
	}

	@After
	public void end() {
		System.setOut(STDOUT);
	}

	/** Stops the server and starts a new one on the same folder. */
	protected void restart() throws Exception {
		server.exec("stop");
		server = new Server();
		server.load(getClass().getClassLoader());
	}

	/** Runs the console lines and returns what was printed since the last call, start included. */
	protected String run(String... lines) throws Exception {
		for(String line : lines) {
			server.exec(line);
		}
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	/** How often part stands in text. */
	protected static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if(children != null) {
			for(File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
