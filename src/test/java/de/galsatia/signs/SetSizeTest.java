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
		String again = server.run("sign setstate Game1 Online", "tick 12", "lines world 10 64 10");
		assertTrue(again, again.contains("| Game1 | 0/5"));
	}
}
