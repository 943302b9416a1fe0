/*
 * Starts the plugin. It picks a server-version tag from the Bukkit version string, registers the
 * listener and commands, and starts a task that redraws every known sign. It then fills
 * settings.yml with defaults, checks for updates, and loads the language and the saved signs. The
 * static fields are shared state that the commands read and write, and the three YAML files are
 * parsed when the class initialises, before onEnable runs. serverVersion is null on an
 * unrecognised server, and SetSignCommand then refuses setup. onDisable stops the redraw task and
 * marks every sign Offline.
 */
package de.galsatia.signs;

import de.galsatia.signs.commands.LeaveCommand;
import de.galsatia.signs.commands.SetSignCommand;
import de.galsatia.signs.commands.SignCommand;
import de.galsatia.signs.language.LanguageManager;
import de.galsatia.signs.updater.Updater;
import de.galsatia.signs.utils.DesignManager;
import de.galsatia.signs.utils.SignState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerSign extends JavaPlugin {

	/**
	 * Live list of signs that the redraw task walks; onEnable fills it from Sign.loadSigns and
	 * SetSignCommand appends to it.
	 */
	public static ArrayList<Sign> signs = new ArrayList<Sign>();
	public static ServerSign instance;

	/**
	 * Relative paths resolve against the server's working directory; each configuration is loaded
	 * once when the class initialises, and a missing file gives an empty configuration.
	 */
	public static File signsFile = new File("plugins/ServerSigns/Signs.yml");
	public static FileConfiguration signsConfig = YamlConfiguration.loadConfiguration(signsFile);
	
	public static File bannedPlayersFile = new File("plugins/ServerSigns/BannedPlayers.yml");
	public static FileConfiguration bannedPlayersConfig = YamlConfiguration.loadConfiguration(bannedPlayersFile);
	
	public static File settingsFile = new File("plugins/ServerSigns/settings.yml");
	public static YamlConfiguration settingsConfig = YamlConfiguration.loadConfiguration(settingsFile);
	
	/**
	 * Replaced in onEnable by the Prefix setting, with its & codes turned into colour codes.
	 */
	public static String prefix = "§8[§9ServerSigns§8]§7";
	public static String pluginVersion = "1.9.5";
	
	/**
	 * Kept as is when a 1.8 server is detected; onEnable overwrites it for other recognised
	 * versions or sets it to null.
	 */
	public static String serverVersion = "1.8";

	public static DesignManager designManager;
	
	@Override
	public void onEnable() {
		
		instance = this;
		
		if (!signsFile.exists())Bukkit.getConsoleSender().sendMessage("[ServerSigns] §cNo Signs detected!");
		
		Bukkit.getPluginManager().registerEvents(new MainListener(), this);
		
		// Matches the "(MC: x.y" part of Bukkit.getVersion(); for example a string ending in "(MC:
		// 1.12.2)" contains "(MC: 1.12" and sets the tag to "1.12", while 1.7 and unknown versions
		// both leave it null.
		if (Bukkit.getVersion().contains("(MC: 1.7")) {
			System.out.println("[ServerSigns] Version 1.7 detected!");
			System.out.println("[ServerSigns] Version not compartible! Please check the version is compartible!");
			serverVersion = null;
		}else if (Bukkit.getVersion().contains("(MC: 1.8")) {
			System.out.println("[ServerSigns] Version 1.8 detected!");
		}else if (Bukkit.getVersion().contains("(MC: 1.9")) {
			System.out.println("[ServerSigns] Version 1.9 detected!");
			serverVersion = "1.9";
		}else if (Bukkit.getVersion().contains("(MC: 1.10")) {
			System.out.println("[ServerSigns] Version 1.10 detected!");
			serverVersion = "1.10";
		}else if (Bukkit.getVersion().contains("(MC: 1.11")) {
			System.out.println("[ServerSigns] Version 1.11 detected!");
			serverVersion = "1.11";
		}else if (Bukkit.getVersion().contains("(MC: 1.12")) {
			System.out.println("[ServerSigns] Version 1.12 detected!");
			serverVersion = "1.12";
		}else if (Bukkit.getVersion().contains("(MC: 1.13")) {
			System.out.println("[ServerSigns] Version 1.13 detected!");
			serverVersion = "1.13";
		}else if (Bukkit.getVersion().contains("(MC: 1.14")) {
			System.out.println("[ServerSigns] Version 1.14 detected!");
			serverVersion = "1.14";
		}else if (Bukkit.getVersion().contains("(MC: 1.15")) {
			System.out.println("[ServerSigns] Version 1.15 detected!");
			serverVersion = "1.15";
		}else if (Bukkit.getVersion().contains("(MC: 1.16")) {
			System.out.println("[ServerSigns] Version 1.16 detected!");
			serverVersion = "1.16";
		}else {
			System.out.println("[ServerSigns] Version not detected! Please check the version is compartible!");
			serverVersion = null;
		}
		
		getCommand("setsign").setExecutor(new SetSignCommand());
		getCommand("sign").setExecutor(new SignCommand());
		getCommand("leave").setExecutor(new LeaveCommand());
		getCommand("l").setExecutor(new LeaveCommand());
		getCommand("lobby").setExecutor(new LeaveCommand());

		// Redraws every registered sign with its current design
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				// Runs on the main thread, starting at once and then every 11 ticks, so changes to
				// a sign show within about half a second.
				for (Sign sign : signs) {
					
					String[] lines = DesignManager.getLines(sign);
					
					// The four lines come from DesignManager; update() pushes the changed text to
					// the block in the world.
					if (sign.getSignBlock() != null) {
						sign.getSignBlock().setLine(0, lines[0]);
						sign.getSignBlock().setLine(1, lines[1]);
						sign.getSignBlock().setLine(2, lines[2]);
						sign.getSignBlock().setLine(3, lines[3]);
						sign.getSignBlock().update();
					}else {
						clearSignLines(sign.getSignBlock());
						
						sign.getSignBlock().update();
					}
				}
			}
		}, 0L, 11L);
		
		// Checked before the save below creates the file, so the first-start message shows only
		// when settings.yml did not exist yet.
		if (!settingsFile.exists()) {
			Bukkit.getConsoleSender().sendMessage(LanguageManager.getMessage("firstStart"));
		}
		
		ArrayList<String> animationStates = new ArrayList<>();
		animationStates.add("Loading");
		animationStates.add("Wartungen");
		
		// English is loaded first so that messages used during startup resolve; the configured
		// language replaces it once the settings are saved.
		LanguageManager.loadLanguage("EN");
		
		settingsConfig.addDefault("Language", "English");
		
		settingsConfig.addDefault("Prefix", "&8[&9ServerSigns&8]&7");
		settingsConfig.addDefault("NoPerms", "&cYou dont have permissions to do that!");
		
		settingsConfig.addDefault("JoinDelay", 2);
		
		settingsConfig.addDefault("SendErrorMessage", true);
		
		settingsConfig.addDefault("ServerLoading", "&cThe world is already restarting!");
		settingsConfig.addDefault("ServerWartung", "&cThe world is in the mainspace!");
		settingsConfig.addDefault("ServerOffline", "&cThe world is offline!");
		settingsConfig.addDefault("ServerIngame", "&cThe world is ingame!");
		settingsConfig.addDefault("ServerFull", "&cThe world is full!");
		settingsConfig.addDefault("ServerKick", "&cYour been kicked from the world!");
		settingsConfig.addDefault("ServerNoPermission", "&cYou don't have permissions to do this!");
		settingsConfig.addDefault("PlaySignSound", true);
		
		settingsConfig.addDefault("DefaultDesign", false);
		
		settingsConfig.addDefault("Line 1", "- &b%group% &0-");
		settingsConfig.addDefault("Line 2", "%state%");
		settingsConfig.addDefault("Line 3", "%name%");
		settingsConfig.addDefault("Line 4", "&6%online%&f/&6%max%");
		settingsConfig.addDefault("Line Animation", 3);
		settingsConfig.addDefault("AnimationState", animationStates);
		
		// With copyDefaults on, save writes every default above into the file for keys that are
		// missing and leaves values already set untouched.
		settingsConfig.options().copyDefaults(true);
		
		// Setting a key to null removes it, so a leftover AutoUpdate entry is dropped from
		// settings.yml on the save below.
		if (settingsConfig.get("AutoUpdate") != null)settingsConfig.set("AutoUpdate", null);
		
		try {
			settingsConfig.save(settingsFile);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(LanguageManager.getMessage("errorConfig") + e.getMessage());
		}
		
		// Remove a leftover updater jar
		Path updater = Paths.get("plugins/ServerSigns/Updater.jar");
		
		if (Files.exists(updater)) {
			File file = new File("plugins/ServerSigns/Updater.jar");
			file.delete();
		}
		
	    // Prefix has a default, so getString returns a value here even on a fresh file.
	    prefix = ChatColor.translateAlternateColorCodes('&', settingsConfig.getString("Prefix"));
		
		Updater.check();

		// A non-null Updater.message takes precedence, and the update banner is scheduled only
		// without one.
		if (Updater.message != null) sendConsoleMessage(Updater.message);
		else if (Updater.isUpdateAvailable()) showUpdateMessage(Updater.getLatestVersion());
		
		new LanguageManager();
		LanguageManager.loadLanguage(settingsConfig.getString("Language"));
		
		designManager = new DesignManager();
		
		try {
			// Loading stops at the first null entry, and contains skips signs already in the list
			// using Sign's own equality; on an exception the trace is printed and the signs added
			// so far are kept.
			for (Sign sign : Sign.loadSigns()) {
				if (sign == null) break;
				if (!ServerSign.signs.contains(sign))ServerSign.signs.add(sign);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisable() {
		// Cancelling first stops the redraw task before the signs change state.
		Bukkit.getScheduler().cancelTasks(this);
		
		try {
			if (!signs.isEmpty()) {
				for (Sign sign : signs) {
					sign.setState(SignState.Offline);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Linear, case-sensitive scan that returns the first sign whose name equals name, or null when
	 * none match.
	 */
	public static Sign findSign(String name) {
		for (Sign sign : signs)
			if (sign.getName().equals(name)) return sign;
			return null;
	}

	/**
	 * Only sets the text; the caller must call update() on the block for the change to show.
	 */
	public static void clearSignLines(org.bukkit.block.Sign sign) {
		sign.setLine(0, "");
		sign.setLine(1, "");
		sign.setLine(2, "");
		sign.setLine(3, "");
	}

	public static FileConfiguration getSignsConfig() {
		return signsConfig;
	}

	private void showUpdateMessage(String version) {
		// Delayed by 100 ticks, about five seconds, so the banner prints after onEnable has
		// returned.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				sendConsoleMessage("&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-");
				sendConsoleMessage("&7A new update was found for &bServerSigns&7.");
				sendConsoleMessage("&7Current version: &b" + pluginVersion);
				sendConsoleMessage("&7Latest version: &b" + version);
				sendConsoleMessage("");
				sendConsoleMessage("&7Download here:&b https://www.spigotmc.org/resources/77066/");
				sendConsoleMessage("&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-");
			}
		}, 100L);
	}
	
	/**
	 * Turns & colour codes into section-sign codes before sending.
	 */
	private void sendConsoleMessage(String msg) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	/**
	 * Acts through Bukkit on the plugin's own config.yml, looked up by the name ServerSigns, not
	 * on signsConfig.
	 */
	public static void reloadSignsConfig() {
		Bukkit.getPluginManager().getPlugin("ServerSigns").getConfig();
		Bukkit.getPluginManager().getPlugin("ServerSigns").reloadConfig();
	}
}
