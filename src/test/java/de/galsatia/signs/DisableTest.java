/*
 * Runs the console lines through the probe, which stops the server and then ticks 12 more times.
 * Each sign's state reads Offline while its drawn line still says Online, so no redraw ran after
 * the stop, and the bungee sign's ping is closed.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J2: the plugin disabled on server stop. */
public class DisableTest {

	@Test
	public void everySignOfflineRedrawStoppedPingsClosed() throws Exception {
		String out = new ConsoleRun().program(DisableProbe.class.getName(), ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN,
				ConsoleRun.with(ConsoleRun.START, ConsoleRun.with(ConsoleRun.warpSign("Game1", 10), "sign setstate all Online", "tick 12"))));
		assertTrue(out, out.contains("lobby2: Offline, shows \u00A7aOnline, ping open false"));
		assertTrue(out, out.contains("Game1: Offline, shows \u00A7aOnline"));
	}
}
