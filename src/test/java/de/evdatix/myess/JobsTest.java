/*
 * Drives the plug-in's afk, heal, feed, warp, mute, colour-chat and ender-chest handling through
 * console lines, and checks the messages players get and the files written under plugins/MyEss.
 * Every test starts from the base class's fresh server with no plug-in files. Players join at
 * world 0 64 0 and gain rights through perm or op lines. A message a player receives is matched
 * with that player's name in brackets in front of it. Timed rules are driven with tick lines, so a
 * cooldown is checked one tick before its end and at its end.
 */
package de.evdatix.myess;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import de.evdatix.myess.main.Main;

import java.io.File;

import org.junit.Test;

public class JobsTest extends ConsoleTest {
	/**
	 * The gold and the red System prefix the plug-in puts ahead of its notices and its refusals.
	 */
	private static final String SYS = "§7[§6System§7] ", ERR = "§7[§cSystem§7] ";

	@Test
	public void afkTogglesAndTheNextMoveEndsIt() throws Exception {
		// The three afk calls toggle on, off and on. The first move ends the third, and the second
		// move finds Alice already back.
		String out = run("join Alice", "join Bob", "perm Alice myess.afk",
				"cmd Alice afk", "cmd Alice afk", "cmd Alice afk", "move Alice world 1 64 0", "move Alice world 2 64 0");
		// Bob sees abwesend for the first and third afk, and wieder da for the second afk and the
		// first move, so each count is exactly 2.
		assertEquals(2, count(out, "[Bob] " + SYS + "§cAlice §7ist nun abwesend!"));
		assertEquals(2, count(out, "[Bob] " + SYS + "§cAlice §7ist nun wieder da!"));
	}

	/** heal or feed: the use, the cooldown of the given hours and its end, then whenever and other. */
	private void cooldown(String cmd, String level, String full, int hours, String done) throws Exception {
		// Both players start at level 5, so any use shows up as the full value in the status line.
		run("join Alice", "join Bob", "perm Alice myess." + cmd, level + " Alice 5", level + " Bob 5");
		assertThat(run("cmd Alice " + cmd, "status Alice"), containsString(full));
		// The second use comes right after the first and is refused. Hours become ticks at 72000
		// each (20 a second times 3600): for 2 hours the tick line runs 143999, one short of the
		// end.
		String waiting = run(level + " Alice 5", "cmd Alice " + cmd, "tick " + (hours * 72000 - 1), "status Alice");
		assertThat(waiting, containsString("[Alice] " + ERR + "Warte bis du /" + cmd + " wieder verwenden kannst."));
		// The value is still 5, since the refused use changed nothing and the cooldown has not
		// ended.
		assertThat(waiting, not(containsString(full)));
		// The last tick ends the cooldown, which the plug-in announces by itself, and the next use
		// works again.
		String again = run("tick 1", "cmd Alice " + cmd, "status Alice");
		assertThat(again, containsString("[Alice] " + SYS + "Du kannst nun wieder /" + cmd + " verwenden!"));
		assertThat(again, containsString(full));
		// With .whenever the cooldown is skipped, and with .other Alice targets Bob, written BOB
		// to check that the name lookup ignores case.
		String more = run("perm Alice myess." + cmd + ".whenever", "perm Alice myess." + cmd + ".other", level + " Alice 5",
				"cmd Alice " + cmd, "cmd Alice " + cmd + " BOB", "status Alice", "status Bob", "cmd Alice " + cmd + " Nobody");
		// The full value appears twice, once in Alice's status line and once in Bob's.
		assertEquals(2, count(more, full));
		assertThat(more, containsString("[Bob] " + SYS + "§6Alice §7hat " + done));
		assertThat(more, containsString("[Alice] " + ERR + "Der Spieler §6Nobody §7ist nicht online!"));
	}

	@Test
	public void healHealsOncePerCooldown() throws Exception {
		// The cooldown length is read from Main, so the test follows it rather than a fixed
		// number.
		cooldown("heal", "health", "health 20.0", Main.getMain().healHours, "deine Leben geheilt!");
	}

	@Test
	public void feedFeedsOncePerCooldown() throws Exception {
		cooldown("feed", "food", "food 20", Main.getMain().feedHours, "deinen Hunger gestillt!");
	}

	@Test
	public void warpsAreSavedUsedAndDeleted() throws Exception {
		// Warp names are given in mixed case but stored and looked up in lower case, so Home
		// becomes home.yml and SHOP finds shop.
		run("join Alice", "op Alice", "move Alice world 10 70 10", "cmd Alice setwarp Home", "move Alice nether 1 2 3", "cmd Alice setwarp Shop");
		assertTrue(new File("plugins/MyEss/warp/home.yml").isFile());
		String out = run("cmd Alice warp home", "status Alice", "cmd Alice warp SHOP", "status Alice");
		assertThat(out, containsString("[Alice] " + SYS + "Du wurdest zum Warp §6home §7teleportiert!"));
		assertThat(out, containsString("Alice: world 10.0 70.0 10.0"));
		assertThat(out, containsString("Alice: nether 1.0 2.0 3.0"));
		assertThat(run("cmd Alice delwarp home"), containsString("Der Warp §6home §7wurde gelöscht!"));
		assertFalse(new File("plugins/MyEss/warp/home.yml").exists());
		assertTrue(new File("plugins/MyEss/warp/shop.yml").isFile());
		// Once home is deleted, both using it and deleting it again report that it does not exist.
		assertEquals(2, count(run("cmd Alice warp home", "cmd Alice delwarp home"), "Der Warp §6home §7exestiert nicht!"));
	}

	@Test
	public void aWarpNameThatLeadsOutOfTheWarpFolderIsRefused() throws Exception {
		// Names with ../ must not reach files outside plugins/MyEss/warp. The save is refused, and
		// the use and the deletion find nothing, so formatsconfig.yml stays and plugins/spawn.yml
		// is never made.
		String out = run("join Alice", "op Alice", "cmd Alice setwarp ../../spawn", "cmd Alice warp ../spawn", "cmd Alice delwarp ../formatsconfig");
		assertThat(out, containsString("Warp creation of: §4../../spawn §7failed!"));
		assertEquals(2, count(out, "§7exestiert nicht!"));
		assertTrue(new File("plugins/MyEss/formatsconfig.yml").isFile());
		assertFalse(new File("plugins/spawn.yml").exists());
	}

	@Test
	public void muteCancelsChatTellsWatchersAndLastsAcrossARestart() throws Exception {
		// The mute is given as bob in lower case. Bob's line is then cancelled and shown only to
		// Alice, who is op, marked as tried.
		String out = run("join Alice", "op Alice", "join Bob", "join Carl", "cmd Alice mute bob", "chat Bob hallo");
		assertThat(out, containsString("[Alice] " + SYS + "Der Spieler §6Bob §7wurde aus dem Chat gebannt!"));
		assertThat(out, containsString("[Bob] " + ERR + "Du wurdest aus dem Chat gebannt"));
		assertThat(out, containsString("[Alice] " + SYS + "[§6Tried to chat§7] [§cBob§7] hallo"));
		assertThat(out, not(containsString("[Carl] " + SYS + "[§6Tried")));
		assertThat(out, not(containsString("<Bob> hallo")));
		// Bob is still muted after the restart, so the mute is kept on disk. The second mute lifts
		// it.
		restart();
		assertThat(run("join Bob", "chat Bob hallo"), not(containsString("<Bob> hallo")));
		out = run("join Alice", "op Alice", "cmd Alice mute Bob", "chat Bob hallo");
		assertThat(out, containsString("Der Spieler §6Bob §7darf nun wieder sprechen!"));
		assertThat(out, containsString("[Alice] <Bob> hallo"));
	}

	@Test
	public void colourCodesOnlyForColorchatHolders() throws Exception {
		// For a holder &a becomes §a while &z stays, since z is no colour code. Without the right,
		// &a stays as typed.
		String out = run("join Alice", "join Bob", "perm Alice myess.colorchat", "chat Alice &ahi &zx", "chat Bob &ahi");
		assertThat(out, containsString("[Bob] <Alice> §ahi &zx"));
		assertThat(out, containsString("[Alice] <Bob> &ahi"));
	}

	@Test
	public void enderChestKeepsItsItemsPerPlayerAndWorld() throws Exception {
		// Only a right click on block id 130 opens the chest. Block id 54 and a left click open
		// nothing.
		String out = run("join Alice", "setblock world 1 64 1 130", "setblock world 2 64 1 54", "click Alice 2 64 1", "click Alice 1 64 1 left");
		assertThat(out, not(containsString("opens")));
		// Slots 0 and 26 are the first and last of 27, and closing the chest is when its contents
		// are to be kept.
		assertThat(run("click Alice 1 64 1", "put Alice 0 STONE 5", "put Alice 26 DIRT 1", "close Alice"),
				containsString("[Alice] opens Enderchest von Alice, 27 slots"));
		restart();
		// After the restart Alice holds myess.biggerenderchest and gets 54 slots with her items.
		// Bob gets his own empty 27. In the nether Alice opens a separate chest without the items.
		out = run("join Alice", "perm Alice myess.biggerenderchest", "setblock world 1 64 1 130", "join Bob", "setblock nether 1 64 1 130",
				"click Alice 1 64 1", "close Alice", "click Bob 1 64 1", "move Alice nether 0 64 0", "click Alice 1 64 1");
		assertThat(out, containsString("[Alice] opens Enderchest von Alice, 54 slots\n[Alice] slot 0: STONE x5\n[Alice] slot 26: DIRT x1\n"));
		assertThat(out, containsString("[Bob] opens Enderchest von Bob, 27 slots\n[Alice]"));
		assertThat(out, containsString("[Alice] opens Enderchest von Alice, 54 slots\n"));
		// STONE shows only in the first opening, so the nether chest is a separate one.
		assertEquals(1, count(out, "slot 0: STONE"));
	}

	@Test
	public void wrongArgumentCountsAndMissingPermissionsAreRefused() throws Exception {
		run("join Alice", "op Alice", "join Bob");
		String noperm = "Du hast dafür keine Rechte!";
		String[][] cases = {
			{"cmd Alice afk x", "Zu viel Argumente! Benutzung:§c /afk"}, {"cmd Bob afk", noperm},
			{"cmd Alice setspawn x", "Zu viele Argumente! Bnutzung:§c /setspawn"}, {"cmd Bob setspawn", noperm},
			{"cmd Alice spawn x", "Zu viele Argumente! Bnutzung:§c /spawn"},
			{"cmd Alice heal a b", "Zu viele Argumente! Bnutzung:§c /heal [Player]"}, {"cmd Bob heal", noperm}, {"cmd Bob heal Alice", noperm},
			{"cmd Alice feed a b", "Zu viele Argumente! Bnutzung:§c /feed [Player]"}, {"cmd Bob feed", noperm}, {"cmd Bob feed Alice", noperm},
			{"cmd Alice setwarp", "Zu wenige Argumente! Benutzung: §c/setwarp <Name>"},
			{"cmd Alice setwarp a b", "Zu viele Argumente! Benutzung: §c/setwarp <Name>"}, {"cmd Bob setwarp a", noperm},
			{"cmd Alice warp", "Zu wenige Argumente! Benutzung: §c/warp <Name>"},
			{"cmd Alice warp a b", "Zu viele Argumente! Benutzung: §c/warp <Name>"},
			{"cmd Alice delwarp", "Zu wenige Argumente! Benutzung: §c/delwarp <Name>"},
			{"cmd Alice delwarp a b", "Zu viele Argumente! Benutzung: §c/delwarp <Name>"}, {"cmd Bob delwarp a", noperm},
			{"cmd Alice mute", "Zu wenige Argumente! Benutzung: §c/mute <Player>"},
			{"cmd Alice mute a b", "Zu viele Argumente! Benutzunmg: §c/mute <Player>"}, {"cmd Bob mute Alice", noperm},
		};
		for(String[] c : cases) {
			// Each reply goes to the sender named by the line's second word, behind the red
			// prefix. The line itself is the failure text, so a failing case names itself.
			assertThat(c[0], run(c[0]), containsString("[" + c[0].split(" ")[1] + "] " + ERR + c[1]));
		}
	}
}
