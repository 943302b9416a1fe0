/*
 * Runs once normally, then with version 1.20.4 reported and version.json naming 2.0. Sign commands
 * from the console and from the op Alice then answer that the version is unsupported. The
 * deprecated /sign update still reports "newest version".
 */
package de.galsatia.signs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J21 and J8: an unknown server version; the deprecated updater that /sign update still reaches. */
public class UnknownVersionTest {

	@Test
	public void versionErrorOnTheCommandsAndJoinUpdateStillAnswers() throws Exception {
		ConsoleRun server = new ConsoleRun();
		server.run("sign");
		server.mcVersion = "1.20.4";
		server.write("version.json", "{\"version\": \"2.0\"}");
		String out = server.run("sign", "sign signs list", "sign update start", "sign update changelog", "op Alice", "join Alice world 0 64 0",
				"as Alice setwarpsign a b c 1", "as Alice setbungeesign a 127.0.0.1 1 b c", "as Alice sign update start");
		assertTrue(out, out.contains("Version not detected! Please check the version is compartible!"));
		// Exactly two console lines carry the unsupported message; the console's two update
		// commands get the newest-version answer instead.
		assertEquals(out, 2, out.split("\n\\[WarpSigns\\]This server version is not supported!").length - 1);
		// Exactly three of Alice's lines carry it, while her update command is answered as below.
		assertEquals(out, 3, out.split("\\[Alice\\] \\[WarpSigns\\]This server version is not supported!").length - 1);
		assertTrue(out, out.contains("[WarpSigns]You have the newest version!\n[WarpSigns]You have the newest version!"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]You have the newest version!"));
	}
}
