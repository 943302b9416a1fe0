/*
 * Checks what enabling the plugin leaves behind: a merged settings file, both language files, a
 * removed Updater.jar and a bStats config, with the commands answering. A restart after breaking
 * worlds and blocks checks that entries whose world or block is gone are dropped on load. The
 * signs are then written back to WarpSigns.yml without those entries.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J1: the plugin enabled on server start. */
public class EnableTest {

	@Test
	public void enableWritesSettingsAndLanguagesAndTheCommandsAnswer() throws Exception {
		ConsoleRun server = new ConsoleRun();
		server.write("plugins/ServerSigns/settings.yml", "Prefix: '&8[&9Signs&8]&7'\nAutoUpdate: true\n");
		server.write("plugins/ServerSigns/Updater.jar", "old");
		String out = server.run("sign", "join Bob world 0 64 0", "as Bob leave");
		String settings = server.read("plugins/ServerSigns/settings.yml");
		assertTrue(settings.contains("Prefix: '&8[&9Signs&8]&7'"));
		assertTrue(settings.contains("Line 4: '&6%online%&f/&6%max%'"));
		assertFalse(settings.contains("AutoUpdate"));
		assertTrue(server.read("plugins/ServerSigns/en_EN.yml").contains("signDelete: '&aThe sign was removed!'"));
		assertTrue(server.read("plugins/ServerSigns/de_DE.yml").contains("signDelete: '&aDas Schild wurde entfernt!'"));
		assertFalse(server.folder.resolve("plugins/ServerSigns/Updater.jar").toFile().exists());
		assertTrue(server.read("plugins/bStats/config.yml").contains("serverUuid:"));
		// The custom prefix appears with its color codes gone, as [Signs], in both the console's
		// and the player's replies.
		assertTrue(out, out.contains("[Signs]Version: 2.1.0"));
		assertTrue(out, out.contains("[Bob] [Signs]There are no warp signs!"));
	}

	@Test
	public void entriesWhoseWorldIsGoneOrBlockIsNoSignAreDroppedAndSignsYmlIsRenamed() throws Exception {
		ConsoleRun server = new ConsoleRun();
		server.run(ConsoleRun.with(BungeeSignTest.BUNGEE_SIGN, ConsoleRun.with(ConsoleRun.WARP_SIGN, "world arena",
				"setblock world 12 64 12 WALL_SIGN", "as Alice setwarpsign Game2 Duel arena 2", "break Alice world 12 64 12", "tp Alice arena 0 64 0",
				"as Alice setwarpsign", "setblock world 14 64 14 WALL_SIGN", "as Alice setwarpsign Game3 BedWars lobby 2", "break Alice world 14 64 14",
				"tp Alice lobby 5 70 5", "as Alice setwarpsign", "setblock world 14 64 14 STONE", "setblock world 20 64 20 STONE")));
		// The warp signs are moved to the old file name Signs.yml; the next start must still load
		// them and store them as WarpSigns.yml again.
		java.nio.file.Files.move(server.folder.resolve("plugins/ServerSigns/WarpSigns.yml"), server.folder.resolve("plugins/ServerSigns/Signs.yml"));
		// Dropping the arena entry from worlds.yml leaves that world missing on the next start.
		server.write("worlds.yml", server.read("worlds.yml").replace("arena: {}", ""));
		String out = server.run("sign signs list");
		// Each warning names the warp sign's target world or the bungee sign's name: Game2 leads
		// to the removed arena, while Game3's and lobby2's blocks were turned to stone.
		assertTrue(out, out.contains("Warn: Failed to Load Sign: arena Sign World not exist! Remove it!"));
		assertTrue(out, out.contains("Warn: Failed to Load Sign: lobby Sign Block not exist! Remove it!"));
		assertTrue(out, out.contains("Warn: Failed to Load Sign: lobby2 Sign Block not exist! Remove it!"));
		// Only Game1 is left in the list, which is printed before the server's disabling line.
		assertTrue(out, out.contains("[WarpSigns]WarpSigns:\n[WarpSigns]Game1 World: world\n[ServerSigns] Disabling"));
		String stored = server.read("plugins/ServerSigns/WarpSigns.yml");
		assertTrue(stored, stored.contains("Game1") && !stored.contains("Game2") && !stored.contains("Game3"));
		assertFalse(server.read("plugins/ServerSigns/BungeeSigns.yml").contains("lobby2"));
	}
}
