/*
 * Turns the game flag on for Game1 and checks that a join through the sign is announced to the
 * player already in the target world and to the joiner. It also checks that the flag is stored. A
 * restart turns the flag off, then tries a bungee sign, a missing on/off and an unknown sign.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J16: /sign setGame Name on/off. */
public class SetGameTest {

	@Test
	public void aGameSignTellsTheTargetWorldWhoJoins() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign setstate Game1 Online", "sign setGame Game1 on",
				"join Carol lobby 0 0 0", "join Bob world 0 64 0", "click Bob world 10 64 10"));
		assertTrue(out, out.contains("The sign is a game sign now!"));
		// The player already in the lobby world gets the notice before the joiner does.
		assertTrue(out, out.contains("[Carol] [WarpSigns]-> Bob joined.\n[Bob] [WarpSigns]-> Bob joined."));
		assertTrue(server.read("plugins/ServerSigns/WarpSigns.yml").contains("isGame: true"));
		String off = server.run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, "sign setGame Game1 off", "sign setGame lobby2 on",
				"sign setGame Game1", "sign setGame Nope on"));
		assertTrue(off, off.contains("The sign is no game sign any more!"));
		assertTrue(off, off.contains("That works for warp signs only!"));
		assertTrue(off, off.contains("Please use: /sign setGame <SignName> <On/Off>"));
		assertTrue(off, off.contains("The sign Nope was not found!"));
		assertTrue(server.read("plugins/ServerSigns/WarpSigns.yml").contains("isGame: false"));
	}
}
