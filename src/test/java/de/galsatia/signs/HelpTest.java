/*
 * Sends /sign with no subcommand as the op, as a player without the permission and from the
 * console, then sends an unknown subcommand. It checks the help lines, the refusal, the console's
 * credits line and the unknown-subcommand reply.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J10: /sign shows the help, to players with the permission and to the console. */
public class HelpTest {

	@Test
	public void helpForOpsAndTheConsoleNotForOthers() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.START, "join Bob world 0 64 0", "as Alice sign", "as Bob sign", "sign",
				"sign nope"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]Version: 2.1.0\n[Alice] [WarpSigns]Please use: \n[Alice] [WarpSigns]/sign signs"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]/sign language\n[Bob] [WarpSigns]You dont have permissions to do that!"));
		assertTrue(out, out.contains("[WarpSigns]Serversigns by Quill"));
		assertTrue(out, out.contains("[WarpSigns]Unknown subcommand! Type /sign for help."));
	}
}
