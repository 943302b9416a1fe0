/*
 * Plugin entry point: holds the static sign registry ServerSigns and the static YAML
 * configurations, and drives startup and shutdown. onEnable runs its steps in this order: it
 * registers the listener, detects the server version, binds commands, starts an 11-tick task that
 * redraws every registered sign, writes default settings, moves an old Signs.yml, registers the
 * BungeeCord channel, checks for updates, loads languages and designs, and finally reads warp and
 * bungee signs into the registry. onDisable stops the tasks and marks every sign Offline.
 * connectToServer sends players to other servers through the BungeeCord channel.
 */
package de.galsatia.signs;

import de.galsatia.signs.commands.LeaveCommand;
import de.galsatia.signs.commands.SetBungeeSignCommand;
import de.galsatia.signs.commands.SetWarpSignCommand;
import de.galsatia.signs.commands.SignCommand;
import de.galsatia.signs.language.LanguageManager;
import de.galsatia.signs.updater.Updater;
import de.galsatia.signs.utils.DesignManager;
import de.galsatia.signs.utils.SignState;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WarpSigns extends JavaPlugin {
	
	/**
	 * Registry of every sign the refresh task redraws; getSign, getBungeeSigns and getWarpSigns
	 * all search or filter it.
	 */
	public static ArrayList<Sign> ServerSigns = new ArrayList<Sign>();
	/**
	 * Set first in onEnable; connectToServer passes it as the sending plugin, so it is only usable
	 * once the plugin is enabled.
	 */
	public static WarpSigns instance;
	
	/**
	 * These configurations are read when the class is initialised, before onEnable runs. Files
	 * changed inside onEnable are not reflected in them until the class is loaded again, except
	 * WarpSigns.yml, which is read again when onEnable moves an old Signs.yml to that name.
	 */
	public static File fileWarpSigns = new File("plugins/ServerSigns/WarpSigns.yml");
	public static FileConfiguration yWarpSigns = YamlConfiguration.loadConfiguration(WarpSigns.fileWarpSigns);
	
	public static File fileBungeeSigns = new File("plugins/ServerSigns/BungeeSigns.yml");
	public static FileConfiguration yBungeeSigns = YamlConfiguration.loadConfiguration(WarpSigns.fileBungeeSigns);
	
	public static File fileBannedPlayers = new File("plugins/ServerSigns/BannedPlayers.yml");
	public static FileConfiguration yBannedPlayers = YamlConfiguration.loadConfiguration(WarpSigns.fileBannedPlayers);
	
	public static File file = new File("plugins/ServerSigns/settings.yml");
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(WarpSigns.file);
	/**
	 * Replaced in onEnable by the Prefix setting with & codes translated.
	 */
	public static String prefix = "§8[§9WarpSigns§8]§7";
	public static String version = "2.1.0";
	/**
	 * Keeps this value when a 1.8 server is detected. It becomes null for 1.7 or for any version
	 * string that none of the branches match.
	 */
	public static String MCversion = "1.8";

	public static DesignManager design;
	
	public void onEnable() {
		WarpSigns.instance = this;
		// The message appears only when both sign files are missing.
		if (!WarpSigns.fileWarpSigns.exists() && !WarpSigns.fileBungeeSigns.exists()) {
			Bukkit.getConsoleSender().sendMessage("[ServerSigns] " + ChatColor.RED + "No Signs detected!");
		}
		Bukkit.getPluginManager().registerEvents(new MainListener(), this);
		// Matches on the substring of Bukkit.getVersion(); for example a string ending in (MC:
		// 1.16.5) takes the 1.16 branch.
		if (Bukkit.getVersion().contains("(MC: 1.7")) {
			System.out.println("[ServerSigns] Version 1.7 detected!");
			System.out.println("[ServerSigns] Version not compartible! Please check the version is compartible!");
			WarpSigns.MCversion = null;
		}
		else if (Bukkit.getVersion().contains("(MC: 1.8")) {
			System.out.println("[ServerSigns] Version 1.8 detected!");
		}
		else if (Bukkit.getVersion().contains("(MC: 1.9")) {
			System.out.println("[ServerSigns] Version 1.9 detected!");
			WarpSigns.MCversion = "1.9";
		}
		else if (Bukkit.getVersion().contains("(MC: 1.10")) {
			System.out.println("[ServerSigns] Version 1.10 detected!");
			WarpSigns.MCversion = "1.10";
		}
		else if (Bukkit.getVersion().contains("(MC: 1.11")) {
			System.out.println("[ServerSigns] Version 1.11 detected!");
			WarpSigns.MCversion = "1.11";
		}
		else if (Bukkit.getVersion().contains("(MC: 1.12")) {
			System.out.println("[ServerSigns] Version 1.12 detected!");
			WarpSigns.MCversion = "1.12";
		}
		else if (Bukkit.getVersion().contains("(MC: 1.13")) {
			System.out.println("[ServerSigns] Version 1.13 detected!");
			WarpSigns.MCversion = "1.13";
		}
		else if (Bukkit.getVersion().contains("(MC: 1.14")) {
			System.out.println("[ServerSigns] Version 1.14 detected!");
			WarpSigns.MCversion = "1.14";
		}
		else if (Bukkit.getVersion().contains("(MC: 1.15")) {
			System.out.println("[ServerSigns] Version 1.15 detected!");
			WarpSigns.MCversion = "1.15";
		}
		else if (Bukkit.getVersion().contains("(MC: 1.16")) {
			System.out.println("[ServerSigns] Version 1.16 detected!");
			WarpSigns.MCversion = "1.16";
		}
		else if (Bukkit.getVersion().contains("(MC: 1.17")) {
			System.out.println("[ServerSigns] Version 1.17 detected!");
			WarpSigns.MCversion = "1.17";
		}
		else {
			System.out.println("[ServerSigns] Version not detected! Please check the version is compartible!");
			WarpSigns.MCversion = null;
		}
		// Each command must be declared in the plugin descriptor, otherwise getCommand returns
		// null and enabling fails here.
		this.getCommand("setwarpsign").setExecutor(new SetWarpSignCommand());
		this.getCommand("setbungeesign").setExecutor(new SetBungeeSignCommand());
		this.getCommand("sign").setExecutor(new SignCommand());
		this.getCommand("leave").setExecutor(new LeaveCommand());
		this.getCommand("l").setExecutor(new LeaveCommand());
		this.getCommand("lobby").setExecutor(new LeaveCommand());
		// Starts at once and repeats every 11 ticks on the server thread. DesignManager.load must
		// return at least four lines, which are written to the block state and pushed to the world
		// by update.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				for (final Sign sign : ServerSigns) {
					final String[] lines = DesignManager.load(sign);
					if (sign.getSign() != null) {
						sign.getSign().setLine(0, lines[0]);
						sign.getSign().setLine(1, lines[1]);
						sign.getSign().setLine(2, lines[2]);
						sign.getSign().setLine(3, lines[3]);
						sign.getSign().update();
					} else {
						WarpSigns.clearSign(sign.getSign());
						sign.getSign().update();
					}
				}
			}
		}, 0L, 11L);
		// Checked before cfg is saved below, so the firstStart message only appears when
		// settings.yml did not exist yet.
		if (!WarpSigns.file.exists()) {
			Bukkit.getConsoleSender().sendMessage(LanguageManager.translate("firstStart"));
		}
		final ArrayList<String> animationStates = new ArrayList<String>();
		animationStates.add("Loading");
		animationStates.add("Maintenance");
		// Loads languages early with EN when no Language is set; they are loaded again further
		// down once the defaults exist.
		LanguageManager.loadLanguages(WarpSigns.cfg.getString("Language") == null ? "EN" : WarpSigns.cfg.getString("Language"));
		WarpSigns.cfg.addDefault("Language", "English");
		WarpSigns.cfg.addDefault("Prefix", "&8[&9WarpSigns&8]&7");
		WarpSigns.cfg.addDefault("NoPerms", "&cYou dont have permissions to do that!");
		WarpSigns.cfg.addDefault("JoinDelay", 2);
		WarpSigns.cfg.addDefault("SendErrorMessage", true);
		WarpSigns.cfg.addDefault("ServerLoading", "&cThe %worldOrServer% is already restarting!");
		WarpSigns.cfg.addDefault("ServerWartung", "&cThe %worldOrServer% is in the mainspace!");
		WarpSigns.cfg.addDefault("ServerOffline", "&cThe %worldOrServer% is offline!");
		WarpSigns.cfg.addDefault("ServerIngame", "&cThe %worldOrServer% is ingame!");
		WarpSigns.cfg.addDefault("ServerFull", "&cThe %worldOrServer% is full!");
		WarpSigns.cfg.addDefault("ServerKick", "&cYour been kicked from the world!");
		WarpSigns.cfg.addDefault("ServerNoPermission", "&cYou don't have permissions to do this!");
		WarpSigns.cfg.addDefault("PlaySignSound", true);
		WarpSigns.cfg.addDefault("DefaultDesign", false);
		WarpSigns.cfg.addDefault("Line 1", "- &b%group% &0-");
		WarpSigns.cfg.addDefault("Line 2", "%state%");
		WarpSigns.cfg.addDefault("Line 3", "%name%");
		WarpSigns.cfg.addDefault("Line 4", "&6%online%&f/&6%max%");
		WarpSigns.cfg.addDefault("Line Animation", 3);
		WarpSigns.cfg.addDefault("AnimationState", animationStates);
		// When cfg is saved, missing keys are written with their defaults and values already
		// present are kept.
		WarpSigns.cfg.options().copyDefaults(true);
		// Drops an AutoUpdate key so the saved file no longer contains it.
		if (WarpSigns.cfg.get("AutoUpdate") != null) {
			WarpSigns.cfg.set("AutoUpdate", null);
		}
		try {
			WarpSigns.cfg.save(WarpSigns.file);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(LanguageManager.translate("errorConfig") + e.getMessage());
		}
		final Path updater = Paths.get("plugins/ServerSigns/Updater.jar");
		if (Files.exists(updater)) {
			final File file = new File("plugins/ServerSigns/Updater.jar");
			file.delete();
		}
		// Moves a Signs.yml file to the WarpSigns.yml name. yWarpSigns was already read at class
		// initialisation, so it is read again from the moved file.
		final Path oldSigns = Paths.get("plugins/ServerSigns/Signs.yml");
		if (Files.exists(oldSigns)) {
			final File file = new File("plugins/ServerSigns/Signs.yml");
			file.renameTo(WarpSigns.fileWarpSigns);
			WarpSigns.yWarpSigns = YamlConfiguration.loadConfiguration(WarpSigns.fileWarpSigns);
		}
		// connectToServer sends on this channel, so it must be registered before any player uses a
		// bungee sign.
		Bukkit.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		WarpSigns.prefix = ChatColor.translateAlternateColorCodes('&', WarpSigns.cfg.getString("Prefix"));
		// An update-check error is logged instead of the update notice. The notice itself is
		// delayed by sendUpdateMessage.
		Updater.checkForUpdate();
		if (Updater.error != null) {
			this.info(Updater.error);
		} else if (Updater.isUpdateAvailable()) {
			this.sendUpdateMessage(Updater.getLatestVersion());
		}
		new LanguageManager();
		// After the defaults were added, getString falls back to English when the file has no
		// Language.
		LanguageManager.loadLanguages(WarpSigns.cfg.getString("Language"));
		WarpSigns.design = new DesignManager();
		final int pluginId = 12741;
		new Metrics(this, pluginId);
		// Any exception while loading signs is printed so that enabling still finishes.
		try {
			final ArrayList<WarpSign> warpSigns = new ArrayList<WarpSign>();
			warpSigns.addAll(WarpSign.getWarpSigns());
			if (!warpSigns.isEmpty()) {
				// The loop reads the file again through a second call and adds those objects. A
				// null element ends onEnable here and skips the bungee signs.
				for (final WarpSign warpSign : WarpSign.getWarpSigns()) {
					if (warpSign == null) {
						return;
					}
					if (ServerSigns.contains(warpSign)) {
						continue;
					}
					ServerSigns.add(warpSign);
				}
			}
			final ArrayList<BungeeSign> bungeeSigns = new ArrayList<BungeeSign>();
			bungeeSigns.addAll(BungeeSign.getBungeeSigns());
			if (!bungeeSigns.isEmpty()) {
				for (final BungeeSign bungeeSign : BungeeSign.getBungeeSigns()) {
					if (bungeeSign == null) {
						return;
					}
					if (ServerSigns.contains(bungeeSign)) {
						continue;
					}
					ServerSigns.add(bungeeSign);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onDisable() {
		// Tasks are cancelled first so the refresh task does not redraw signs while they are
		// switched to Offline.
		Bukkit.getScheduler().cancelTasks(this);
		try {
			if (!ServerSigns.isEmpty()) {
				for (final Sign sign : ServerSigns) {
					sign.setState(SignState.Offline);
					if (sign instanceof BungeeSign && ((BungeeSign)sign).getVisitor() != null) {
						((BungeeSign)sign).getVisitor().close();
					}
				}
			}
		}
		catch (Exception ex) {}
	}
	
	/**
	 * Returns the first registered sign whose name matches exactly, or null if none does.
	 */
	public static Sign getSign(final String name) {
		for (final Sign sign : ServerSigns) {
			if (sign.getName().equals(name)) {
				return sign;
			}
		}
		return null;
	}
	
	/**
	 * Only blanks the four lines of the block state; the caller must call update for the world to
	 * show it.
	 */
	public static void clearSign(final org.bukkit.block.Sign sign) {
		sign.setLine(0, "");
		sign.setLine(1, "");
		sign.setLine(2, "");
		sign.setLine(3, "");
	}
	
	/**
	 * onEnable can replace the field after a Signs.yml move, so callers should fetch the
	 * configuration through this method each time rather than keep a copy.
	 */
	public static FileConfiguration getWarpSignConfiguration() {
		return WarpSigns.yWarpSigns;
	}
	
	public static FileConfiguration getBungeeSignConfiguration() {
		return WarpSigns.yBungeeSigns;
	}
	
	private void sendUpdateMessage(final String version) {
		// Runs 100 ticks after enabling so the notice is printed after the startup output; info
		// translates the & codes.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				WarpSigns.this.info("&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-");
				WarpSigns.this.info("&7A new update was found for &bServerSigns&7.");
				WarpSigns.this.info("&7Current version: &b" + WarpSigns.version);
				WarpSigns.this.info("&7Latest version: &b" + version);
				WarpSigns.this.info("");
				WarpSigns.this.info("&7Download here:&b https://www.spigotmc.org/resources/77066/");
				WarpSigns.this.info("&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-&c&m=&8&m-");
			}
		}, 100L);
	}
	
	private void info(final String msg) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	/**
	 * Acts on JavaPlugin's own config, not on the static cfg read from settings.yml. It needs a
	 * loaded plugin named ServerSigns.
	 */
	public static void reload() {
		Bukkit.getPluginManager().getPlugin("ServerSigns").getConfig();
		Bukkit.getPluginManager().getPlugin("ServerSigns").reloadConfig();
	}

	/**
	 * Filters the registry by type into a new list in registry order. This reads memory only,
	 * while WarpSign.getWarpSigns reads the file.
	 */
	public static ArrayList<BungeeSign> getBungeeSigns() {
		final ArrayList<BungeeSign> result = new ArrayList<BungeeSign>();
		for (final Sign sign : ServerSigns) {
			if (sign instanceof BungeeSign) {
				result.add((BungeeSign)sign);
			}
		}
		return result;
	}

	public static ArrayList<WarpSign> getWarpSigns() {
		final ArrayList<WarpSign> result = new ArrayList<WarpSign>();
		for (final Sign sign : ServerSigns) {
			if (sign instanceof WarpSign) {
				result.add((WarpSign)sign);
			}
		}
		return result;
	}

	/**
	 * Builds the BungeeCord plugin message Connect followed by the server name, both written as
	 * writeUTF strings, with the sign name used as the server name. An IOException while writing
	 * marks the sign Offline.
	 */
	public static void connectToServer(final Player p, final BungeeSign sign) {
		try {
			final ByteArrayOutputStream b = new ByteArrayOutputStream();
			final DataOutputStream out = new DataOutputStream(b);
			out.writeUTF("Connect");
			out.writeUTF(sign.getName());
			p.sendPluginMessage(WarpSigns.instance, "BungeeCord", b.toByteArray());
		}
		catch (IOException ex) {
			Bukkit.getConsoleSender().sendMessage("[ServerSigns] ERROR: Can't connect to the " + sign.getName() + " Server! Please Start your Server!");
			sign.setState(SignState.Offline);
		}
	}
}
