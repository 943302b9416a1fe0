package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.junit.Test;

/** J14: whitelist entries stored by UUID from the profile service. */
public class WhitelistTest {

	@Test
	public void addStoresTheUuidAndListShowsTheName() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "join Bob world 0 64 0", "sign whitelist add Game1 bob",
				"as Alice sign whitelist list Game1"));
		assertTrue(out, out.contains("bob was added to the whitelist!"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]Bob"));
		String uuid = Player.uuidOf("Bob").toString();
		assertTrue(server.read("plugins/ServerSigns/WarpSigns.yml").contains("- " + uuid));
	}
}
