/*
 * Provides the YAML configuration for one message file in plugins/ServerSigns, relative to the
 * working directory. An existing file there is loaded; otherwise the bundled resource of that name
 * is copied to a temporary file, parsed, and saved into the folder so later runs read it from
 * disk. If the existing file fails to parse or the resource is missing, getConfig returns null.
 */
package de.galsatia.signs.language;

import de.galsatia.signs.utils.Utils;
import de.galsatia.signs.versions.V14;
import de.galsatia.signs.versions.V18;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageFile {
	
	private File messageYML;
	private FileConfiguration config;

	public MessageFile(String yml) {
		Path language = Paths.get("plugins/ServerSigns/" + yml);
		
		if(Files.exists(language)) {
			FileConfiguration configuration = YamlConfiguration.loadConfiguration(new File("plugins/ServerSigns/" + yml));
			
			try {
				// This explicit load throws on invalid YAML, so config is set only when the file
				// parses.
				configuration.load(new File("plugins/ServerSigns/" + yml));
				this.config = configuration;
				return;
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			return;
		}
		
		InputStream input = getClass().getResourceAsStream("/" + yml);
		
		
		if(input == null) {
			System.err.println("readFilesInBytes: File " + yml +" does not exist");
			return;
		}
		
		File tempFile = null;
		try {
			tempFile = File.createTempFile("de_DE", ".yml");
			tempFile.deleteOnExit();
			FileOutputStream out = new FileOutputStream(tempFile);
			
			if(Utils.is1_14Version() || Utils.is1_15Version() || Utils.is1_16Version())
				V14.copyStream(input, out);
			else V18.copyStream(input, out);

	  } catch (IOException e) {
	   e.printStackTrace();
	  }
		
		this.messageYML = tempFile;
		
		this.config = YamlConfiguration.loadConfiguration(this.messageYML);
		
		try {
			// Writes the parsed values re-serialized, not the resource's raw bytes.
			this.config.save(new File("plugins/ServerSigns/" + yml));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public FileConfiguration getConfig() {
		return this.config;
	}
	
}
