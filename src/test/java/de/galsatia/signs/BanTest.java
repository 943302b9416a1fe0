/*
 * Drives the setBanned subcommand through console runs in one folder. It checks that adding a ban
 * moves an online target onto the sign and that bans outlive a restart. It also checks that a
 * click drops an expired ban, that a month-long ban keeps its full size, and that each bad input
 * gets its own message.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J18: /sign setBanned add, list and remove. */
public class BanTest {

	@Test
	public void addMovesTheOnlineTargetToTheSignAndListSurvivesARestart() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "join Bob lobby 5 70 5", "sign setBanned add Game1 bob 60"));
		// The target stands in the sign's lobby world and is sent back to the sign block when
		// banned; the name was typed in lower case, so the lookup ignores case.
		assertTrue(out, out.contains("[Bob] teleported to world 10 64 10"));
		assertTrue(out, out.contains("The player was banned!"));
		String again = server.run("join Bob world 0 64 0", "sign setBanned list Game1", "sign setBanned remove Game1 bob",
				"sign setBanned remove Game1 bob");
		// The listed time reads as milliseconds left of the 60-second ban: the pattern wants five
		// digits starting with 5, from 50000 to 59999, so just under 60000.
		assertTrue(again, again.matches("(?s).*\\[WarpSigns\\]Bob Time: 5\\d{4}\n.*"));
		assertTrue(again, again.contains("The player is no longer banned!\n[WarpSigns]The player is not banned!"));
	}

	@Test
	public void aBanThatRanOutAndWasDroppedByAClickCanBeSetAgain() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign setstate Game1 Online", "join Bob world 0 64 0",
				"sign setBanned add Game1 Bob 1", "tick 25", "click Bob world 10 64 10", "sign setBanned list Game1", "sign setBanned add Game1 Bob 60"));
		// By the click after 25 ticks the 1-second ban has run out, so the player is let through
		// and the ban is dropped; adding it again then succeeds instead of saying the player is
		// already banned.
		assertTrue(out, out.contains("[Bob] teleported to lobby 5 70 5\n[Bob] teleported to world 10 64 10\n[WarpSigns]The player was banned!"));
	}

	@Test
	public void aMonthLongBanFromTheConsoleOrAPlayerLastsAMonth() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "join Bob world 0 64 0", "sign setBanned add Game1 Bob 2592000",
				"as Alice sign setBanned add Game1 Alice 2592000", "sign setBanned list Game1"));
		// 2592000 seconds is 2592000000 ms, above the largest int 2147483647, so the ten-digit
		// pattern starting with 259 checks that the value kept its size both from the console and
		// from a player.
		assertTrue(out, out.matches("(?s).*\\[WarpSigns\\]Bob Time: 259\\d{7}\n\\[WarpSigns\\]Alice Time: 259\\d{7}\n.*"));
	}

	@Test
	public void mistakes() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, ConsoleRun.with(ConsoleRun.START,
				ConsoleRun.with(ConsoleRun.warpSign("Game1", 10), "sign setBanned add Game1 Bob soon", "sign setBanned add Game1 Bob 0",
						"sign setBanned add Game1 Bob -5", "sign setBanned add lobby2 Bob 60", "sign setBanned add Nope Bob 60", "sign setBanned add Game1 Bob",
						"sign setBanned list Game1", "sign setBanned add Game1 Bob 60", "sign setBanned add Game1 Bob 60"))));
		// The replies come in input order: a non-number, zero, a negative time, a bungee sign, an
		// unknown sign, a missing time, an empty ban list, then a first add and a duplicate add.
		assertTrue(out, out.contains("[WarpSigns]That is not a number!\n[WarpSigns]The time must be over 0!\n[WarpSigns]The time must be over 0!\n[WarpSigns]That works for warp signs only!\n"
				+ "[WarpSigns]The sign Nope was not found!\n[WarpSigns]Please use: /sign setBanned add <SignName> <Player> <Time>\n"
				+ "[WarpSigns]Nobody is banned from this sign!\n[WarpSigns]The player was banned!\n[WarpSigns]The player is already banned!"));
	}
}
