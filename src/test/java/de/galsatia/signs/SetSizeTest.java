/*
 * Changes Game1's size to 5 and checks that the sign shows 0/5 in the same run and after a
 * restart. A non-number, a bungee sign and a missing size then each give their message, in that
 * order.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J15: /sign setsize Name Size. */
public class SetSizeTest {

	@Test
	public void newSizeIsShownAndKeptAfterARestart() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign setstate Game1 Online", "sign setsize Game1 5", "tick 12",
				"lines world 10 64 10"));
		assertTrue(out, out.contains("The size was changed!") && out.contains("| Game1 | 0/5"));
		// This run starts in the same folder with no setsize, so 0/5 can only come from the stored
		// file.
		String again = server.run("sign setstate Game1 Online", "tick 12", "lines world 10 64 10");
		assertTrue(again, again.contains("| Game1 | 0/5"));
	}

	@Test
	public void mistakes() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, ConsoleRun.with(ConsoleRun.START,
				ConsoleRun.with(ConsoleRun.warpSign("Game1", 10), "sign setsize Game1 big", "sign setsize lobby2 5", "sign setsize Game1"))));
		assertTrue(out, out.contains("[WarpSigns]That is not a number!\n[WarpSigns]That works for warp signs only!\n"
				+ "[WarpSigns]Please use: /sign setsize <SignName> <Size>"));
	}
}
