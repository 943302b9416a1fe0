// Stand-in for the Bukkit API's FileConfiguration (stubs/, see README): a configuration read from
// and written to a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration extends ConfigurationSection {
	protected final YamlConfigurationOptions options = new YamlConfigurationOptions();

	public FileConfiguration() {
		defaults = new ConfigurationSection();
	}

	public YamlConfigurationOptions options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.set(path, value);
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		map.clear();
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Object root = new Yaml().load(in);
			// A top level that is not a mapping, such as a lone scalar, leaves the configuration
			// empty here, whereas Bukkit throws InvalidConfigurationException for it.
			if (root instanceof Map) {
				map.putAll(fromMap((Map<?, ?>) root).getValues(false));
			}
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	/** Writes the values, and with copyDefaults the defaults that are missing, creating parent folders. */
	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			for (String key : defaults.getKeys(false)) {
				if (!map.containsKey(key)) {
					map.put(key, defaults.get(key));
				}
			}
		}
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		text.append(map.isEmpty() ? "" : new Yaml(dump).dump(toMap()));
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			out.write(text.toString());
		}
	}
}
