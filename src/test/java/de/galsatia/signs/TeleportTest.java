/*
 * Checks /sign teleport and its alias tp. A player is moved to the named sign's block, while an
 * unknown name, a console sender and a missing name each get their own message.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J17: /sign teleport (tp) Name. */
public class TeleportTest {

	@Test
	public void playerIsMovedToTheSignTheConsoleIsRefused() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "tp Alice lobby 0 0 0", "as Alice sign teleport Game1",
				"as Alice sign tp Nope", "sign tp Game1", "as Alice sign tp"));
		// Alice first goes to lobby 0 0 0, so the second line shows the sign command moved her to
		// Game1's block.
		assertTrue(out, out.contains("[Alice] teleported to lobby 0 0 0\n[Alice] teleported to world 10 64 10"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]The sign Nope was not found!"));
		assertTrue(out, out.contains("\nOnly a player can do that!"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]Please use: /sign teleport <Name>"));
	}
}
