// Stand-in for the game server behind the Bukkit API (stubs/, see README): worlds, players, the
// plugin and its commands, held in memory; the console (standin.Console) drives it.
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.TickScheduler;

public class Server {
	private final Map<String, World> worlds = new LinkedHashMap<>();
	/** Every player that has joined in this run, by lower-case name; online or not. */
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final List<String> defaultPermissions = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final TickScheduler scheduler = new TickScheduler();
	private final Messenger messenger = new Messenger();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	/** Prints a line as the console shows it, colour codes dropped. */
	public synchronized void print(String line) {
		System.out.println(ChatColor.stripColor(line));
		System.out.flush();
	}

	/** "(MC: x.y.z)" from the setting mc.version, 1.8.8 when unset. */
	public String getVersion() {
		return "git-StandIn (MC: " + System.getProperty("mc.version", "1.8.8") + ")";
	}

	public String getName() {
		return "StandIn";
	}

	public boolean getOnlineMode() {
		return false;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public World createWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public Collection<World> getWorlds() {
		return worlds.values();
	}

	public Collection<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<>();
		for (Player p : players.values()) {
			if (p.isOnline()) {
				online.add(p);
			}
		}
		return online;
	}

	/** The online player of that name, ignoring case; names only. */
	public Player getPlayer(String name) {
		Player p = players.get(name.toLowerCase(Locale.ROOT));
		return p != null && p.isOnline() ? p : null;
	}

	/** The player of that name known to this run, made when first asked for. */
	public Player getKnownPlayer(String name, Location at) {
		return players.computeIfAbsent(name.toLowerCase(Locale.ROOT), n -> new Player(name, at));
	}

	/** The player with this UUID who joined in this run, or null. */
	public Player findKnownPlayer(UUID uuid) {
		for (Player p : players.values()) {
			if (p.getUniqueId().equals(uuid)) {
				return p;
			}
		}
		return null;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public TickScheduler getScheduler() {
		return scheduler;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	public boolean isDefaultPermission(String permission) {
		return defaultPermissions.contains(permission);
	}

	/** Loads and enables the plugin that the plugin.yml on the class path names. */
	public JavaPlugin loadPlugin() throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand(name));
		}
		for (Map.Entry<String, Map<String, Object>> p : description.getPermissions().entrySet()) {
			if (p.getValue() != null && Boolean.TRUE.equals(p.getValue().get("default"))) {
				defaultPermissions.add(p.getKey());
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description);
		pluginManager.addPlugin(plugin);
		enable(plugin);
		return plugin;
	}

	private void enable(JavaPlugin plugin) {
		print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		plugin.setEnabled(true);
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			print("Error occurred while enabling " + plugin.getName());
			e.printStackTrace(System.out);
		}
	}

	public void disablePlugins() {
		for (Plugin plugin : pluginManager.getPlugins()) {
			if (plugin.isEnabled()) {
				print("[" + plugin.getName() + "] Disabling " + plugin.getName());
				plugin.onDisable();
				((JavaPlugin) plugin).setEnabled(false);
				scheduler.cancelTasks(plugin);
			}
		}
		pluginManager.clearHandlers();
	}

	/** Disables and enables the plugins again. */
	public void reload() {
		disablePlugins();
		for (Plugin plugin : pluginManager.getPlugins()) {
			enable((JavaPlugin) plugin);
		}
	}

	/** Runs a command line for the sender: the plugin's executor for that command gets label and arguments. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace(System.out);
		}
		return true;
	}

	/** Tab completion: the word being typed is the last argument, "" after a space. */
	public List<String> tabComplete(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^ +", "").split(" +", -1);
		PluginCommand command = getPluginCommand(words[0]);
		CommandExecutor executor = command == null ? null : command.getExecutor();
		List<String> result = null;
		if (executor instanceof TabCompleter) {
			Command c = command;
			result = ((TabCompleter) executor).onTabComplete(sender, c, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		if (result == null) {
			result = new ArrayList<>();
			for (Player p : getOnlinePlayers()) {
				result.add(p.getName());
			}
		}
		return result;
	}
}
