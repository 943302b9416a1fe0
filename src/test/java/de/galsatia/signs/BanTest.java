package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J18: /sign setBanned add, list and remove. */
public class BanTest {

	@Test
	public void addMovesTheOnlineTargetToTheSignAndListSurvivesARestart() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "join Bob lobby 5 70 5", "sign setBanned add Game1 bob 60"));
		assertTrue(out, out.contains("[Bob] teleported to world 10 64 10"));
		assertTrue(out, out.contains("The player was banned!"));
		String again = server.run("join Bob world 0 64 0", "sign setBanned list Game1", "sign setBanned remove Game1 bob",
				"sign setBanned remove Game1 bob");
		assertTrue(again, again.matches("(?s).*\\[WarpSigns\\]Bob Time: 5\\d{4}\n.*"));
		assertTrue(again, again.contains("The player is no longer banned!\n[WarpSigns]The player is not banned!"));
	}
}
