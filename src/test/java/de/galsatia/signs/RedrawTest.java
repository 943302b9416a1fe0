/*
 * Edits settings.yml before runs and reads a warp sign's four lines after ticks. It checks custom
 * templates and the animation frames shown while Loading or in Maintenance. It also checks the
 * empty fourth line in states without a count, the switch to Full, and the fixed layout used for
 * DefaultDesign or a repeated placeholder.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J3: the redraw every 11 ticks. */
public class RedrawTest {

	@Test
	public void templatesAnimationFramesAndEmptyFourthLine() throws Exception {
		ConsoleRun server = new ConsoleRun();
		server.write("plugins/ServerSigns/settings.yml", "Line 1: '[%group%]'\nLine Animation: 2\n");
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "tick 12", "lines world 10 64 10", "tick 11", "lines world 10 64 10",
				"sign setstate Game1 Maintenance", "tick 11", "lines world 10 64 10", "sign setstate Game1 Offline", "tick 11",
				"lines world 10 64 10", "sign setstate Game1 Online", "tick 11", "lines world 10 64 10"));
		// The first read after 12 ticks and the next after 11 more show the animation frame moving
		// one place between redraws.
		assertTrue(out, out.contains("lines: [BedWars] | o O o o o | Game1 | 0/2\nlines: [BedWars] | o o O o o | Game1 | 0/2"));
		// Maintenance still animates and leaves the fourth line empty, and Offline shows its name
		// with an empty fourth line too.
		assertTrue(out, out.contains("lines: [BedWars] | o o o O o | Game1 | \n"));
		assertTrue(out, out.contains("lines: [BedWars] | Offline | Game1 | \n"));
		assertTrue(out, out.contains("lines: [BedWars] | Online | Game1 | 0/2"));
	}

	@Test
	public void fullWhenTheTargetWorldHoldsMaxPlayers() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign setstate Game1 Online", "join Bob lobby 0 0 0",
				"tick 12", "lines world 10 64 10", "join Carol lobby 0 0 0", "tick 11", "lines world 10 64 10"));
		// One player in the target world gives 1/2, and a second player reaching the size of 2
		// turns the state to Full at the next redraw.
		assertTrue(out, out.contains("lines: - BedWars - | Online | Game1 | 1/2\nCarol joined"));
		assertTrue(out, out.contains("lines: - BedWars - | Full | Game1 | 2/2"));
	}

	@Test
	public void defaultDesignOrOnePlaceholderInTwoLinesGiveTheFixedLayout() throws Exception {
		ConsoleRun server = new ConsoleRun();
		server.write("plugins/ServerSigns/settings.yml", "DefaultDesign: true\nLine 1: '%name%'\n");
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "tick 12", "lines world 10 64 10", "sign setstate Game1 Ingame",
				"tick 11", "lines world 10 64 10"));
		assertTrue(out, out.contains("lines: - BedWars - | Loading... | o O o o o | \n"));
		assertTrue(out, out.contains("lines: - BedWars - | Ingame | Game1 | 0/2"));
		server.write("plugins/ServerSigns/settings.yml", "Line 1: '%name%'\nLine 4: '%name% %max%'\n");
		String again = server.run("tick 12", "lines world 10 64 10");
		// %name% in two lines is refused with this error, and the same fixed layout is drawn
		// instead.
		assertTrue(again, again.contains("ERROR: Two identical placeholders in the design does not work!"));
		assertTrue(again, again.contains("lines: - BedWars - | Loading... | o O o o o | \n"));
	}
}
