/*
 * Switches the language to German in one run and back to English after a restart. It checks the
 * replies, the stored setting, and the German Maintenance name on the sign and in the state list.
 * It also checks that an edited German file is used and not overwritten.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J20 and J25: /sign language, the two language files and the Maintenance state's name. */
public class LanguageTest {

	@Test
	public void germanMessagesAndMaintenanceNameFollowTheLanguage() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "sign language German", "sign setstate Game1 Maintenance", "tick 12",
				"lines world 10 64 10", "sign setstate list", "sign language Klingon"));
		assertTrue(out, out.contains("[WarpSigns]Die Sprache ist jetzt Deutsch!\n[WarpSigns]Das Schild wurde aktualisiert!"));
		// Under German, the state list keeps Loading as it is and shows Maintenance as Wartungen,
		// and the sign's fourth line stays empty in Maintenance.
		assertTrue(out, out.contains("lines: - BedWars - | Wartungen | o O o o o | \n[WarpSigns]Loading\n[WarpSigns]Wartungen"));
		assertTrue(out, out.contains("[WarpSigns]Bitte benutze: /sign language <English/German>"));
		assertTrue(server.read("plugins/ServerSigns/settings.yml").contains("Language: German"));
		// Editing a reply in the German file between runs checks that the file is read on start
		// and kept, not rewritten from the defaults.
		server.write("plugins/ServerSigns/de_DE.yml", server.read("plugins/ServerSigns/de_DE.yml").replace("Das Schild wurde aktualisiert!", "Erledigt."));
		String again = server.run("sign setstate Game1 Online", "sign language English", "sign setstate Game1 Online");
		assertTrue(again, again.contains("[WarpSigns]Erledigt.\n[WarpSigns]The language is now English!\n[WarpSigns]The sign was updated!"));
		assertTrue(server.read("plugins/ServerSigns/de_DE.yml").contains("Erledigt."));
	}
}
