/*
 * Loads the English and German message sets from YAML files, chooses the default language, and
 * translates keys through it with '&' color codes. loadLanguages must run first: it fills the
 * static english, german and defaultLanguage fields that translate reads, falls back to whichever
 * language loaded, and writes the chosen code to the plugin config. Until a default exists,
 * translation returns keys unchanged.
 */
package de.galsatia.signs.language;

import de.galsatia.signs.WarpSigns;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class LanguageManager {
	
    public static Language english;
	public static Language german;
	public static Language defaultLanguage;
	
	public static String DE = "https://signs.example/lang/DE.txt";
	public static String EN = "https://signs.example/lang/EN.json";
	
	private static MessageFile configDE, configEN;
	
	public static void loadLanguages(String language) {
		
		english = load("en_EN", EN);
		german = load("de_DE", DE);
		

		// Each fallback saves its code so the config names a language that loaded; if neither
		// loaded, the save-error message begins with the bare key 'errorConfig'.
		if(english == null) {
			System.out.println("[ServerSigns] ERROR: Language English not found! Now is ist German!");
			defaultLanguage = german;
			WarpSigns.cfg.set("Language", "DE");
			try {
				WarpSigns.cfg.save(WarpSigns.file);
			} catch (IOException e) {
				Bukkit.getConsoleSender().sendMessage(translate("errorConfig") + e.getMessage());
			}
		}
		
		if(german == null) {
			System.out.println("[ServerSigns] ERROR: Language German not found! Now is ist English!");
			defaultLanguage = english;
			WarpSigns.cfg.set("Language", "EN");
			try {
				WarpSigns.cfg.save(WarpSigns.file);
			} catch (IOException e) {
				Bukkit.getConsoleSender().sendMessage(translate("errorConfig") + e.getMessage());
			}
		}
		
		// A recognised name overrides the fallbacks and is stored in the config as given, e.g.
		// 'deutsch'; a name whose language failed to load counts as unknown here.
		if(getLanguagebyName(language) != null) {
			WarpSigns.cfg.set("Language", language);
			try {
				WarpSigns.cfg.save(WarpSigns.file);
			} catch (IOException e) {
				Bukkit.getConsoleSender().sendMessage(translate("errorConfig") + e.getMessage());
			}
			defaultLanguage = getLanguagebyName(language);
		} else if(english != null) {
			// Without the English file, the German fallback chosen above stays.
			System.out.println("[ServerSigns] ERROR: Language not found! Now is ist English!");
			defaultLanguage = english;
		}
		
	}
	
	/**
	 * Case-insensitive aliases, e.g. 'de' or 'Deutsch' give german; null for any other name or for
	 * a language that failed to load.
	 */
	public static Language getLanguagebyName(String language) {
		if(language.equalsIgnoreCase("EN") || language.equalsIgnoreCase("english") || language.equalsIgnoreCase("englisch")) return english;
		else if(language.equalsIgnoreCase("German") || language.equalsIgnoreCase("DE") || language.equalsIgnoreCase("deutsch")) return german;
		else return null;
	}
	
	/**
	 * Exact, case-sensitive match on the loaded name such as 'de_DE'; throws before a default is
	 * set.
	 */
	public static boolean isDefaultLanguage(String name) {
		if(defaultLanguage.getName().equals(name)) return true;
		else return false;
	}
	
	/**
	 * Copies the top-level YAML entries into a Language, each value through toString; any failure,
	 * including a MessageFile left without a config, is logged and yields null.
	 */
	public static Language load(String name, String URL) {
		try {
			
			MessageFile config = new MessageFile(name + ".yml");
			
			Language language = new Language(name);
			
			for(Map.Entry<String, Object> s : config.getConfig().getValues(false).entrySet()) {
				language.add(s.getKey(), s.getValue().toString());
			}
			
			if(name.equalsIgnoreCase("DE")) {
				configDE = config;
			} else {
				configEN = config;
			}
				
			return language;
			
		} catch (Exception error) {
			System.err.println("Couldn't load language file " + name);
			error.printStackTrace();
			return null;
		}
	}
	
 /**
  * Absolute paths pass through; relative ones resolve against base, e.g. base 'plugins' with
  * 'a.yml' gives plugins/a.yml.
  */
 public static File getFile(File base, String path) {
		
		if (Paths.get(path).isAbsolute())
			return new File(path);
		
		return new File(base, path);
		
	}
 
	/*
		Translates a key with the default language and applies '&' color codes;
		returns the key itself if no translation exists
	*/
	public static String translateString(String key) {
		
		// A null key or no default language returns the key itself, so calls before loadLanguages
		// show raw keys.
		if(key != null && defaultLanguage != null) {
			
			String trans = defaultLanguage.get(key);
			
			if(trans == null) {
				
				if(defaultLanguage != null) {
					trans = defaultLanguage.get(key);
					
					if(trans == null) {
						return key;
					}
				} else {
					return key;
				}
			}
			// '&' codes become color codes, e.g. '&cFailed' turns red.
			return ChatColor.translateAlternateColorCodes('&', trans);
		}
		
		return key;
		
	}
	
	/*
		Shorthand for translateString
	*/
	public static String translate(String key) {
		return translateString(key);
	}

}
