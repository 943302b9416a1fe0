// Stand-in for the Bukkit API's PluginDescriptionFile (stubs/, see README): plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream in) {
		// Nothing is checked here, whereas Bukkit rejects a plugin.yml lacking name, main or
		// version with InvalidDescriptionException.
		this.yml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		Object commands = yml.get("commands");
		return commands == null ? Collections.emptyMap() : (Map<String, Object>) commands;
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getPermissions() {
		Object permissions = yml.get("permissions");
		return permissions == null ? Collections.emptyMap() : (Map<String, Map<String, Object>>) permissions;
	}
}
