/*
 * Checks the /sign signs subcommands through ConsoleRun. Listing names each warp sign with its
 * world and each Bungee sign with its server. Removing a sign empties its block, and a later run
 * neither lists the sign nor keeps it in BungeeSigns.yml. A second test restarts the server
 * between runs. A missing action, a missing name and an unknown name each get their own message.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J11: /sign signs list and remove; and the keys the signs are stored under. */
public class SignsCommandTest {

	@Test
	public void removedSignsStayGoneAfterARestart() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, ConsoleRun.with(ConsoleRun.START, ConsoleRun.with(ConsoleRun.warpSign("Game1", 10),
				ConsoleRun.with(ConsoleRun.warpSign("Game2", 12), "sign signs list", "sign signs remove lobby2", "sign signs remove Game1",
						"as Alice sign signs remove Game2", "lines world 20 64 20", "lines world 10 64 10", "lines world 12 64 12")))));
		// The list runs before any remove, so it still shows Game2 as the last warp sign, followed
		// by the Bungee heading and lobby2.
		assertTrue(out, out.contains("[WarpSigns]Game2 World: world\n[WarpSigns]BungeeSigns:\n[WarpSigns]lobby2 Server: Lobby"));
		// All three blocks are empty afterwards: 20 64 20 held lobby2, 10 64 10 Game1 and 12 64 12
		// Game2. So the remove Alice issued as a player took effect too.
		assertTrue(out, out.contains("lines: no sign there\nlines: no sign there\nlines: no sign there"));
		// A new run reads only what was saved, so none of the removed signs may come back.
		String again = server.run("sign signs list");
		assertTrue(again, again.contains("[WarpSigns]There are no signs!"));
		assertFalse(server.read("plugins/ServerSigns/BungeeSigns.yml").contains("lobby2"));
	}

	@Test
	public void loadedAndNewSignsKeepKeysOfTheirOwn() throws Exception {
		ConsoleRun server = new ConsoleRun();
		server.run(ConsoleRun.with(ConsoleRun.START, ConsoleRun.with(ConsoleRun.warpSign("Game1", 10), ConsoleRun.warpSign("Game2", 12))));
		server.run("sign setGame Game2 on", "sign setGame Game1 on");
		// Game1 is loaded from disk and removed, and Game3 is added in the same run. The list must
		// still show both Game2 and Game3.
		server.run(ConsoleRun.with(ConsoleRun.START, ConsoleRun.with(new String[] { "sign signs remove Game1" }, ConsoleRun.warpSign("Game3", 14))));
		String out = server.run("sign signs list");
		assertTrue(out, out.contains("[WarpSigns]Game2 World: world\n[WarpSigns]Game3 World: world"));
	}

	@Test
	public void mistakes() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign signs", "sign signs remove", "sign signs remove Nope"));
		assertTrue(out, out.contains("[WarpSigns]Please use: /sign signs List/Remove!\n[WarpSigns]Please use: /sign signs remove <SignName>!\n"
				+ "[WarpSigns]The sign Nope was not found!"));
	}
}
