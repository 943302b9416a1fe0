// Stand-in for the game server's console (stubs/, see README). One process is one server run in the
// working folder: it makes world "world" and the worlds of earlier runs, starts the network
// stand-ins, enables the plugin named by the plugin.yml on the class path, then reads lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Console {
	private static final File WORLDS = new File("worlds.yml");

	public static void main(String[] args) throws Exception {
		Server server = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				run(server, line.replaceFirst("^\\s+", ""));
			}
		}
		stop(server);
		System.exit(0);
	}

	/** Makes the server with its worlds, starts the profile/update stand-in and enables the plugin. */
	@SuppressWarnings("unchecked")
	public static Server start() throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		server.createWorld("world");
		if (WORLDS.exists()) {
			try (Reader r = Files.newBufferedReader(WORLDS.toPath(), StandardCharsets.UTF_8)) {
				Map<String, Map<String, Map<String, Object>>> saved = new Yaml().load(r);
				for (Map.Entry<String, Map<String, Map<String, Object>>> w : saved.entrySet()) {
					World world = server.createWorld(w.getKey());
					for (Map.Entry<String, Map<String, Object>> b : w.getValue().entrySet()) {
						world.setType(b.getKey(), Material.valueOf((String) b.getValue().get("type")));
						if (b.getValue().get("lines") != null) {
							world.setLines(b.getKey(), ((List<String>) b.getValue().get("lines")).toArray(new String[0]));
						}
					}
				}
			}
		}
		WebStandIn.start();
		server.loadPlugin();
		return server;
	}

	/** Disables the plugin and saves the worlds, blocks and sign text included, in the folder. */
	public static void stop(Server server) throws IOException {
		server.disablePlugins();
		Map<String, Object> saved = new LinkedHashMap<>();
		for (World world : server.getWorlds()) {
			Map<String, Object> blocks = new LinkedHashMap<>();
			for (Map.Entry<String, Material> b : world.getTypes().entrySet()) {
				Map<String, Object> block = new LinkedHashMap<>();
				block.put("type", b.getValue().name());
				if (b.getValue().isSign()) {
					block.put("lines", Arrays.asList(world.linesAt(b.getKey())));
				}
				blocks.put(b.getKey(), block);
			}
			saved.put(world.getName(), blocks);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = Files.newBufferedWriter(WORLDS.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(saved, w);
		}
		server.print("Server stopped");
	}

	/** Runs one console line. */
	public static void run(Server server, String line) throws Exception {
		String[] w = line.split(" +");
		try {
			switch (w[0]) {
			case "as":
				server.dispatchCommand(online(server, w[1]), rest(line, 2));
				break;
			case "tab":
				CommandSender sender = w[1].equals("console") ? server.getConsoleSender() : online(server, w[1]);
				server.print("tab: " + server.tabComplete(sender, rest(line, 2)));
				break;
			case "join":
				Player p = server.getKnownPlayer(w[1], at(server, w, 2));
				// The join line is printed before the event with fixed text, so unlike Bukkit's
				// join message, no listener can change or hide it.
				server.print(p.getName() + " joined the game");
				p.teleport(at(server, w, 2));
				p.setOnline(true);
				server.getPluginManager().callEvent(new PlayerJoinEvent(p));
				break;
			case "op":
				server.getKnownPlayer(w[1], new Location(server.getWorld("world"), 0, 64, 0)).setOp(true);
				server.print("Made " + w[1] + " a server operator");
				break;
			case "quit":
				Player q = online(server, w[1]);
				server.getPluginManager().callEvent(new PlayerQuitEvent(q));
				q.setOnline(false);
				// The leave line is fixed in the same way, whereas Bukkit lets a quit listener
				// replace or clear it.
				server.print(q.getName() + " left the game");
				break;
			case "tp":
				online(server, w[1]).teleport(at(server, w, 2));
				break;
			case "world":
				server.createWorld(w[1]);
				server.print("World " + w[1] + " loaded");
				break;
			case "setblock":
				block(server, w).setType(Material.valueOf(w[5]));
				server.print("Block set");
				break;
			case "lines":
				Object state = block(server, w).getState();
				if (state instanceof org.bukkit.block.Sign) {
					org.bukkit.block.Sign sign = (org.bukkit.block.Sign) state;
					server.print("lines: " + sign.getLine(0) + " | " + sign.getLine(1) + " | " + sign.getLine(2) + " | " + sign.getLine(3));
				} else {
					server.print("lines: no sign there");
				}
				break;
			case "break":
				Block broken = block(server, Arrays.copyOfRange(w, 1, w.length));
				BlockBreakEvent event = new BlockBreakEvent(broken, online(server, w[1]));
				server.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					// The block only turns to air and nothing drops, unlike survival breaking on a
					// Bukkit server.
					broken.setType(Material.AIR);
				}
				server.print(event.isCancelled() ? "break cancelled" : "block broken");
				break;
			case "click":
				server.getPluginManager().callEvent(new PlayerInteractEvent(online(server, w[1]), Action.RIGHT_CLICK_BLOCK,
						block(server, Arrays.copyOfRange(w, 1, w.length))));
				break;
			case "tick":
				server.getScheduler().tick(Long.parseLong(w[1]));
				break;
			case "gameserver":
				GameServerStandIn.start(Integer.parseInt(w[1]), w[2], Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				server.print("Game server on 127.0.0.1:" + w[1]);
				break;
			default:
				server.dispatchCommand(server.getConsoleSender(), line);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			server.print("Cannot run \"" + line + "\": " + e.getMessage());
		}
	}

	private static String rest(String line, int words) {
		return line.split(" +", words + 1)[words];
	}

	private static Player online(Server server, String name) {
		Player p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	private static World world(Server server, String name) {
		World world = server.getWorld(name);
		if (world == null) {
			throw new IllegalArgumentException("no world " + name);
		}
		return world;
	}

	private static Location at(Server server, String[] w, int i) {
		return new Location(world(server, w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]), Double.parseDouble(w[i + 3]));
	}

	private static Block block(Server server, String[] w) {
		return at(server, w, 1).getBlock();
	}
}
