/*
 * Checks /sign setstate for one sign or for all, the persistent /sign setalwaystate, and tab
 * completion of state names. The tests read the sign text with "lines" after enough ticks for it
 * to be redrawn, and check that a wrong state prints the state list.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J12, J13 and J22: /sign setstate, /sign setalwaystate and the state names tab completion offers. */
public class StateTest {
	/**
	 * The order the plugin prints the state names in. It is reused wherever a wrong state is
	 * answered with that list.
	 */
	private static final String STATES = "[WarpSigns]Loading\n[WarpSigns]Maintenance\n[WarpSigns]Offline\n[WarpSigns]Ingame\n[WarpSigns]Online\n[WarpSigns]Full\n";

	@Test
	public void setStateForOneSignOrAllAndTheStateList() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, ConsoleRun.with(ConsoleRun.START,
				ConsoleRun.with(ConsoleRun.warpSign("Game1", 10), "sign setstate list", "sign setstate all Ingame", "sign setstate Game1 online",
						"tick 12", "lines world 10 64 10", "lines world 20 64 20", "sign setstate Game1 Nope", "sign setstate Nope Online",
						"sign setstate Game1"))));
		// Game1 is given "online" in lower case, yet the sign below reads Online, so state names
		// are matched ignoring case.
		assertTrue(out, out.contains(STATES + "[WarpSigns]Every sign is now Ingame!\n[WarpSigns]The sign was updated!"));
		// After 12 ticks Game1 shows its own state and lobby2 keeps Ingame from "all". Then the
		// unknown state Nope prints the whole list.
		assertTrue(out, out.contains("lines: - BedWars - | Online | Game1 | 0/2\nlines: - Lobby - | Ingame | lobby2 | 3/20\n" + STATES));
		// An unknown sign gives "not found"; a missing state gives the usage line.
		assertTrue(out, out.contains("The sign Nope was not found!\n[WarpSigns]Please use: /sign setstate <Name> <States>"));
	}

	@Test
	public void alwaysStateIsTheStateAfterARestart() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign setalwaystate Game1 Ingame", "sign setalwaystate Game1 Nope",
				"sign setalwaystate Nope Online"));
		// Nope as a state prints the list, and Nope as a sign is not found.
		assertTrue(out, out.contains("[WarpSigns]The always-state was saved!\n" + STATES + "[WarpSigns]The sign Nope was not found!"));
		// A later run shows Ingame without any setstate, so the saved always-state is applied on
		// start.
		String again = server.run("tick 12", "lines world 10 64 10");
		assertTrue(again, again.contains("lines: - BedWars - | Ingame | Game1 | 0/2"));
	}

	@Test
	public void tabCompletionOffersTheStateNames() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.START, "tab Alice sign setstate Game1 ", "tab console sign setalwaystate ",
				"tab Alice sign setstate "));
		String names = "tab: [Loading, Maintenance, Offline, Ingame, Online, Full]\n";
		// Where the sign name is typed, the answer is only the online player Alice. That matches
		// the server's fallback to player names when the completer gives none.
		assertTrue(out, out.contains(names + names + "tab: [Alice]"));
		// Exactly two state lists appear, so the third completion offers no state names.
		assertEquals(out, 2, out.split("Loading, Maintenance").length - 1);
	}
}
