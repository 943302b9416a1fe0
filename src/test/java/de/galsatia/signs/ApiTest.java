/*
 * Seeds a run folder with a warp sign Game1 and a bungee sign lobby2, then runs the example
 * program in that folder. It checks what the program prints for both signs and how Game1 is drawn
 * after the program sets it Online.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** J24: the public API as another plugin calls it (examples/ApiExample.java). */
public class ApiTest {

	@Test
	public void apiGivesTheStoredSignsAndSetsAState() throws Exception {
		ConsoleRun server = new ConsoleRun();
		server.run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, ConsoleRun.with(ConsoleRun.START, ConsoleRun.warpSign("Game1", 10))));
		// The path resolves against the test's working directory, and the program runs in the same
		// folder, so it loads the files the first run stored.
		String out = server.program(new File("../examples/ApiExample.java").getAbsolutePath(), "Game1", "lobby2");
		assertTrue(out, out.contains("getWarpSign(Game1): warp sign Game1: group BedWars, state Loading, always-state Loading, spawn lobby 5 70 5,"
				+ " size 2, whitelist off [], game false"));
		assertTrue(out, out.contains("getBungeeSign(lobby2): bungee sign lobby2 (sign name Sign2): server Lobby at 127.0.0.1:25566"));
		assertTrue(out, out.contains("Game1 after setState(Online): - BedWars - | Online | Game1 | 0/2"));
	}
}
