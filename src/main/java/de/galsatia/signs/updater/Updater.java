package de.galsatia.signs.updater;

import com.google.gson.JsonParser;

import de.galsatia.signs.WarpSigns;

/**
 * Reads the latest version of the plugin from the update address. error is null after a good check
 * and tells what went wrong otherwise.
 */
public class Updater {

	public static String error;
	private static String latestVersion;

	public static void checkForUpdate() {
		try {
			final String content = OldUpdater.getUrlContents(OldUpdater.VERSION_URL);
			latestVersion = new JsonParser().parse(content).getAsJsonObject().get("version").getAsString();
			error = null;
		} catch (Exception e) {
			error = "[ServerSigns Updater] ERROR: Can't check for updates: " + e;
		}
	}

	public static boolean isUpdateAvailable() {
		return latestVersion != null && !latestVersion.equals(WarpSigns.version);
	}

	public static String getLatestVersion() {
		return latestVersion;
	}
}
