/*
 * Checks the update notice against the version named in version.json. A different version is
 * printed on the console once the server has ticked long enough, and is sent to an op who joins.
 * The same version prints nothing, and a missing file gives an updater error naming
 * FileNotFoundException.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J23: the update notice, and the updater's error when the address can't be reached. */
public class UpdateNoticeTest {

	@Test
	public void noticeOnTheConsoleAndForOpsWhenAnotherVersionIsNamed() throws Exception {
		ConsoleRun server = new ConsoleRun();
		server.write("version.json", "{\"version\": \"2.2.0\"}");
		String out = server.run("tick 99", "echo", "tick 1", "op Bob", "join Bob world 0 64 0", "tick 2");
		// After 99 ticks there is no notice yet; it appears after the echo's "Unknown command",
		// once one more tick has run.
		assertTrue(out, out.indexOf("Latest version: 2.2.0") > out.indexOf("Unknown command"));
		assertTrue(out, out.contains("[Bob] [WarpSigns]A new version of ServerSigns is out!"));
	}

	@Test
	public void noNoticeForTheSameVersionAndAnErrorWithoutTheAddress() throws Exception {
		ConsoleRun server = new ConsoleRun();
		server.write("version.json", "{\"version\": \"2.1.0\"}");
		String same = server.run("tick 100");
		assertFalse(same, same.contains("Latest version"));
		// Deleting the file makes the next check fail, and the updater reports that as an error
		// line.
		server.folder.resolve("version.json").toFile().delete();
		String missing = server.run();
		assertTrue(missing, missing.contains("[ServerSigns Updater] ERROR: Can't check for updates: java.io.FileNotFoundException"));
	}
}
