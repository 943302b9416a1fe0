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
		assertTrue(out, out.contains("[Signs]Version: 2.1.0"));
		assertTrue(out, out.contains("[Bob] [Signs]There are no warp signs!"));
	}
}
