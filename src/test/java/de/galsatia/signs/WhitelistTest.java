/*
 * Checks /sign whitelist on warp signs. Entries are saved in WarpSigns.yml as the UUID
 * Player.uuidOf gives for the name, and listing shows the name back when that player has joined.
 * On, off, add, remove and wrong input each get their own message.
 */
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
		// The message repeats the name as typed, bob, while the list prints Bob, the joined player
		// with that UUID.
		assertTrue(out, out.contains("bob was added to the whitelist!"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]Bob"));
		String uuid = Player.uuidOf("Bob").toString();
		assertTrue(server.read("plugins/ServerSigns/WarpSigns.yml").contains("- " + uuid));
	}

	@Test
	public void onOffRemoveAndTheMistakes() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, ConsoleRun.with(ConsoleRun.START,
				ConsoleRun.with(ConsoleRun.warpSign("Game1", 10), "sign whitelist on Game1", "sign whitelist list Game1", "sign whitelist add Game1 Bob",
						"sign whitelist add Game1 bob", "sign whitelist list Game1", "sign whitelist remove Game1 Bob", "sign whitelist remove Game1 Bob",
						"sign whitelist off Game1", "sign whitelist on lobby2", "sign whitelist add Nope Bob", "sign whitelist add Game1"))));
		// Bob never joins in this run, so the list shows the raw UUID. Adding bob after Bob is
		// refused as a duplicate because both names give the same UUID.
		assertTrue(out, out.contains("[WarpSigns]The whitelist is on!\n[WarpSigns]The whitelist is empty!\n[WarpSigns]Bob was added to the whitelist!\n"
				+ "[WarpSigns]bob is on the whitelist already!\n[WarpSigns]Whitelist: On!\n[WarpSigns]" + Player.uuidOf("bob")));
		// Then come a second remove of Bob, off, on for the Bungee sign lobby2, an unknown sign
		// and a missing player name, in that order.
		assertTrue(out, out.contains("[WarpSigns]Bob was removed from the whitelist!\n[WarpSigns]Bob is not on the whitelist!\n"
				+ "[WarpSigns]The whitelist is off!\n[WarpSigns]That works for warp signs only!\n[WarpSigns]The sign Nope was not found!\n"
				+ "[WarpSigns]Please use: /sign whitelist add <SignName> <Player>!"));
		// Turning the whitelist off is saved, not only held in memory.
		assertTrue(server.read("plugins/ServerSigns/WarpSigns.yml").contains("iswhitelist: false"));
	}
}
