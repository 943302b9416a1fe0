/*
 * Clicks warp and bungee signs in console runs and checks what decides each click. The deciding
 * rules are the whitelist, active and expired bans, and the blocking states with their sound and
 * message. A join delay that holds for each player separately is checked as well.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J6: right click on a warp sign; the whitelist and bans that decide it. */
public class ClickTest {

	@Test
	public void whitelistedPlayerPassesOthersAreRefused() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign setstate Game1 Online", "sign whitelist on Game1",
				"join Bob world 0 64 0", "join Carol world 0 64 0", "sign whitelist add Game1 Bob", "click Bob world 10 64 10", "tick 20",
				"click Carol world 10 64 10"));
		// With the whitelist on, only the added player reaches the lobby; the other gets the anvil
		// sound and the permission message and is not moved.
		assertTrue(out, out.contains("[Bob] teleported to lobby 5 70 5"));
		assertTrue(out, out.contains("[Carol] sound ANVIL_BREAK"));
		assertTrue(out, out.contains("[Carol] [WarpSigns]You don't have permissions to do this!"));
		assertFalse(out, out.contains("[Carol] teleported to lobby"));
	}

	@Test
	public void activeBanRefusesExpiredBanIsDropped() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign setstate Game1 Online", "join Bob world 0 64 0",
				"join Carol world 0 64 0", "sign setBanned add Game1 bob 60", "sign setBanned add Game1 carol 1", "click Bob world 10 64 10",
				"tick 25", "click Carol world 10 64 10"));
		// The 60-second ban is still running, so that player gets the kick message and stays put,
		// while the 1-second ban has run out by the click after 25 ticks.
		assertTrue(out, out.contains("[Bob] [WarpSigns]Your been kicked from the world!"));
		assertFalse(out, out.contains("[Bob] teleported to lobby"));
		assertTrue(out, out.contains("[Carol] teleported to lobby 5 70 5"));
		// After the run, the stored file still holds the active ban's UUID and no longer holds the
		// expired one's; both UUIDs are computed from the names the way the host does.
		String bans = server.read("plugins/ServerSigns/BannedPlayers.yml");
		assertTrue(bans, bans.contains(org.bukkit.entity.Player.uuidOf("Bob").toString()));
		assertFalse(bans, bans.contains(org.bukkit.entity.Player.uuidOf("Carol").toString()));
	}

	@Test
	public void blockingStatesGiveASoundAndTheirMessage() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, ConsoleRun.with(ConsoleRun.START,
				ConsoleRun.with(ConsoleRun.warpSign("Game1", 10), "click Alice world 20 64 20", "sign setstate Game1 Maintenance",
						"click Alice world 10 64 10", "sign setstate Game1 Offline", "click Alice world 10 64 10", "sign setstate Game1 Ingame",
						"click Alice world 10 64 10", "sign setstate Game1 Full", "click Alice world 10 64 10"))));
		// The click on the bungee sign is refused with its restarting message, and each blocking
		// warp state (Maintenance, Offline, Ingame, Full) gives the anvil sound followed by its
		// own message.
		assertTrue(out, out.contains("[Alice] sound ANVIL_BREAK\n[Alice] [WarpSigns]The server is already restarting!"));
		assertTrue(out, out.contains("[Alice] sound ANVIL_BREAK\n[Alice] [WarpSigns]The world is in the mainspace!"));
		assertTrue(out, out.contains("[Alice] sound ANVIL_BREAK\n[Alice] [WarpSigns]The world is offline!"));
		assertTrue(out, out.contains("[Alice] sound ANVIL_BREAK\n[Alice] [WarpSigns]The world is ingame!"));
		assertTrue(out, out.contains("[Alice] sound ANVIL_BREAK\n[Alice] [WarpSigns]The world is full!"));
		// None of the clicks reached a server, since no connect message was sent.
		assertFalse(out, out.contains("plugin message"));
	}

	@Test
	public void theJoinDelayHoldsForEachPlayerAlone() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign setstate Game1 Online", "join Bob world 0 64 0",
				"join Carol world 0 64 0", "click Bob world 10 64 10", "click Carol world 10 64 10", "click Bob world 10 64 10",
				"tp Carol world 0 64 0", "tick 20", "click Bob world 10 64 10"));
		// The second player's click right after the first player's still teleports, so the delay
		// does not block other players.
		assertTrue(out, out.contains("[Bob] teleported to lobby 5 70 5\n[Carol] teleported to lobby 5 70 5"));
		// Splitting on the marker gives one more piece than there are matches, so the answer 2
		// means the repeat click inside the delay was refused and the one after tick 20 passed.
		assertEquals(out, 2, out.split("\\[Bob\\] teleported to lobby").length - 1);
	}
}
