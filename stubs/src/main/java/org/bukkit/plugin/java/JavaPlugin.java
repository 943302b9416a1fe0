// Stand-in for the Bukkit API's JavaPlugin (stubs/, see README); the host calls init before onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private boolean enabled;
	private FileConfiguration config;

	public void init(PluginDescriptionFile description) {
		this.description = description;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	@Override
	public File getDataFolder() {
		return new File("plugins", getName());
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	@Override
	public void reloadConfig() {
		// Unlike Bukkit, this does not set the config.yml inside the plugin jar as defaults, so
		// getConfig holds only the file's values.
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
	}

	/** The command of that name in plugin.yml, or null for one it does not declare. */
	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
