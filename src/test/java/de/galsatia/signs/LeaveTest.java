/*
 * Checks the three leave commands. In the world that holds the signs, the player is told they are
 * in the lobby already, and from the sign's target world lobby, /l moves the player to the sign's
 * block. From arena, the reply says no sign leads there, and the console is refused.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J9: /leave, /l and /lobby. */
public class LeaveTest {

	@Test
	public void fromATargetWorldBackToItsSign() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "world arena", "as Alice leave", "tp Alice lobby 1 70 1",
				"as Alice l", "tp Alice arena 0 64 0", "as Alice lobby", "leave"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]You are in the lobby already!"));
		assertTrue(out, out.contains("[Alice] teleported to lobby 1 70 1\n[Alice] teleported to world 10 64 10"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]No sign leads to this world!"));
		assertTrue(out, out.contains("[WarpSigns]Only a player can do that!"));
	}
}
