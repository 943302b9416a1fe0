/*
 * Kicks a player through the console. A bungee sign is refused without moving anyone. A warp sign
 * moves the player onto its block and sends the kick message, and a missing argument or an unknown
 * sign each gets its usage or not-found reply.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J19: /sign kick Name Player. */
public class KickTest {

	@Test
	public void kickMovesThePlayerToTheSignAndRefusesBungeeSigns() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, ConsoleRun.with(ConsoleRun.START,
				ConsoleRun.with(ConsoleRun.warpSign("Game1", 10), "join Bob lobby 5 70 5", "sign kick lobby2 Bob", "sign kick Game1 Bob"))));
		assertTrue(out, out.contains("[WarpSigns]That works for warp signs only!"));
		assertFalse(out, out.contains("[Bob] teleported to world 20 64 20"));
		// The teleport comes before the player's message, and the console's confirmation comes
		// last.
		assertTrue(out, out.contains("[Bob] teleported to world 10 64 10\n[Bob] Your been kicked from the world!\n[WarpSigns]The player was kicked!"));
	}

	@Test
	public void mistakes() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign kick Game1", "sign kick Nope Bob"));
		assertTrue(out, out.contains("[WarpSigns]Please use: /sign kick <SignName> <Player>\n[WarpSigns]The sign Nope was not found!"));
	}
}
