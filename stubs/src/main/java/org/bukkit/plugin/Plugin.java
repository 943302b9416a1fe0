// Stand-in for the Bukkit API's Plugin (stubs/, see README); an interface, as bStats calls it so.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	Logger getLogger();

	File getDataFolder();

	boolean isEnabled();

	FileConfiguration getConfig();

	void reloadConfig();

	void onEnable();

	void onDisable();
}
