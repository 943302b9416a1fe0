/*
 * A player sets up Game1 with WARP_SIGN, and the test puts it Online. After 25 ticks the sign
 * shows game, state, name and players, a click teleports to its target, and WarpSigns.yml keeps
 * the name and target world.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J4 and J6: a warp sign set up by a player, then clicked. */
public class WarpSignTest {

	@Test
	public void setUpSavedAndClickTeleports() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign setstate Game1 Online", "tick 25",
				"lines world 10 64 10", "click Alice world 10 64 10"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]The sign is set up!"));
		assertTrue(out, out.contains("lines: - BedWars - | Online | Game1 | 0/2"));
		// The sign stands at world 10 64 10, but a click moves Alice to its target, lobby 5 70 5.
		assertTrue(out, out.contains("[Alice] teleported to lobby 5 70 5"));
		String stored = server.read("plugins/ServerSigns/WarpSigns.yml");
		assertTrue(stored, stored.contains("signname: Game1") && stored.contains("world: lobby"));
	}
}
