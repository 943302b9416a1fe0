/*
 * Stores a world sign that links to a server given by ip and port, saves it to the shared sign
 * configuration and rebuilds every saved sign at load time. The constructor checks that the block
 * is still a sign, takes a free id and starts a ServerVisitor connection. save writes an info
 * section and a sign-location section under that id, then writes the file. getBungeeSigns walks
 * every top-level key, deletes entries whose world or sign block is gone, builds a BungeeSign for
 * each remaining entry, replaces its id with the key and sets its state from alwaysstate. All
 * methods read and write the one configuration object and file held by WarpSigns.
 */
package de.galsatia.signs;

import de.galsatia.signs.utils.ServerVisitor;
import de.galsatia.signs.utils.SignState;
import de.galsatia.signs.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class BungeeSign extends Sign {
	private String signName, name;
	private org.bukkit.block.Sign sign;
	private String serverName, ip;
	private int port;
	/**
	 * Written directly by getBungeeSigns and saved by name. It stays Load unless a stored value or
	 * setAlwaysState replaces it.
	 */
	public SignState alwaysState = SignState.Load;
	/**
	 * Current display state. It is set from alwaysState on load, and update may then change it to
	 * Offline or Full.
	 */
	private SignState state;
	private int id;
	private ServerVisitor visitor;

	public BungeeSign(final String signName, final String name, final org.bukkit.block.Sign sign,
			final String serverName, final String ip, final int port) {
		// If the block at the sign's location is no longer a sign, its config entry is dropped. The
		// constructor then returns early, leaving every field unset and no visitor created.
		if (sign!=null) {
			if (sign.getLocation() != null) {
				if (!Utils.isSign(sign.getLocation().getBlock())) {
					Bukkit.getConsoleSender().sendMessage(
							"[ServerSigns] §cWarn: Failed to Load Sign: §2" + signName + " §cSign Block not exist! Remove it!");
					if (sign.getLocation().getBlock().getState() instanceof org.bukkit.block.Sign) {
						WarpSigns.clearSign((org.bukkit.block.Sign) sign.getLocation().getBlock().getState());
					}
					remove(signName);
					// Also takes this unfinished object out of the shared sign list, so a sign
					// whose block is gone does not stay registered.
					WarpSigns.ServerSigns.remove(this);
					return;
				}
			}
		}
		this.signName = signName;
		this.name = name;
		this.sign = sign;
		this.serverName = serverName;
		this.ip = ip;
		this.port = port;
		// The id is the top-level config key save() uses. A loaded sign keeps the key it was read
		// from (see getBungeeSigns).
		this.id = firstFreeId(WarpSigns.getBungeeSignConfiguration());
		this.visitor = new ServerVisitor(ip, port);
		// This connection gives update() the online flag and player counts it reads.
		visitor.connect(false);
	}

	public String getSignName() {
		return signName;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public org.bukkit.block.Sign getSign() {
		return sign;
	}

	public void setSign(final org.bukkit.block.Sign sign) {
		this.sign = sign;
	}

	public String getServerName() {
		return serverName;
	}

	public String getIP() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	@Override
	public void setState(final SignState state) {
		this.state = state;
	}

	@Override
	public SignState getState() {
		return state;
	}

	public ServerVisitor getVisitor() {
		return visitor;
	}

	@Override
	public void setAlwaysState(final SignState state) {
		this.alwaysState = state;
	}

	public void connectToServer(final Player p) {
		WarpSigns.connectToServer(p, this);
	}

	/**
	 * Only changes the state, to Offline or Full. If the server is online and not over capacity,
	 * the earlier state is kept. With 20 online and a maximum of 20, the check is 20 > 20, which
	 * is false, so the sign is not marked Full.
	 */
	public void update() {
		if (visitor != null) {
			if (!visitor.isOnline()) {
				state = SignState.Offline;
			} else {
				if (visitor.getOnlinePlayers() > visitor.getMaxPlayers()) {
					state = SignState.Full;
				}
			}
		}
	}

	@Override
	public int save() {
		FileConfiguration main = WarpSigns.getBungeeSignConfiguration();
		int x = id;
		main.set(x + ".info.signname", signName);
		main.set(x + ".info.name", name);
		main.set(x + ".info.serverName", serverName);
		main.set(x + ".info.ip", ip);
		main.set(x + ".info.port", port);
		main.set(x + ".info.alwaysstate", alwaysState.name());
		main.set(x + ".sign.world", sign.getLocation().getWorld().getName());
		main.set(x + ".sign.x", sign.getLocation().getBlockX());
		main.set(x + ".sign.y", sign.getLocation().getBlockY());
		main.set(x + ".sign.z", sign.getLocation().getBlockZ());
		try {
			// Each save writes the whole configuration to disk, including entries of other signs.
			main.save(WarpSigns.fileBungeeSigns);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return x;
	}

	// ----- Static Method -----

	public static ArrayList<BungeeSign> getBungeeSigns() {
		ArrayList<BungeeSign> result = new ArrayList<>();
		FileConfiguration main = WarpSigns.getBungeeSignConfiguration();
		// Each top-level key is one sign. Entries whose world is not loaded or whose block is no
		// sign are deleted from the file at once, so they are not tried again on the next load.
		for (String x : main.getKeys(false)) {
			ConfigurationSection section = main.getConfigurationSection(x);
			ConfigurationSection signSection = section.getConfigurationSection("sign");
			ConfigurationSection info = section.getConfigurationSection("info");

			if (Bukkit.getServer().getWorld(signSection.getString("world")) == null) {
				Bukkit.getConsoleSender().sendMessage(
						"[ServerSigns] §cWarn: Failed to Load Sign: §2" + info.getString("name") + " §cSign World not exist! Remove it!");
				main.set(x, null);
				try {
					main.save(WarpSigns.fileBungeeSigns);
				} catch (IOException e) {
					e.printStackTrace();
				}
				continue;
			}

			World signworld = Bukkit.getServer().getWorld(signSection.getString("world"));
			// The stored coordinates are whole block numbers written by save, so reading them as
			// doubles gives the block itself.
			Location signlocation = new Location(signworld, signSection.getDouble("x"), signSection.getDouble("y"), signSection.getDouble("z"));
			if (!Utils.isSign(signlocation.getBlock())) {
				Bukkit.getConsoleSender().sendMessage(
						"[ServerSigns] §cWarn: Failed to Load Sign: §2" + info.getString("name") + " §cSign Block not exist! Remove it!");
				main.set(x, null);
				try {
					main.save(WarpSigns.fileBungeeSigns);
				} catch (IOException e) {
					e.printStackTrace();
				}
				continue;
			}
			Block b = signlocation.getBlock();
			if (b != null) {
				BungeeSign sign = new BungeeSign(info.getString("signname"), info.getString("name"),
						(org.bukkit.block.Sign) b.getState(), info.getString("serverName"), info.getString("ip"),
						info.getInt("port"));
				// The key replaces the id the constructor picked, so a later save overwrites this
				// entry instead of adding a copy. Keys must be integer strings, or parseInt throws
				// and loading stops.
				sign.id = Integer.parseInt(x);
				// A missing or empty alwaysstate keeps the default Load. If getStateByName gives
				// null, the line below also falls back to Load.
				if (info.getString("alwaysstate") != null) {
					if ((info.getString("alwaysstate") != "") && (!info.getString("alwaysstate").equalsIgnoreCase(""))) {
						sign.alwaysState = SignState.getStateByName(info.getString("alwaysstate"));
					}
				}
				sign.setState((sign.alwaysState == null) ? SignState.Load : sign.alwaysState);
				result.add(sign);
			} else {
				main.set(x, null);
				// The entry has already been cleared on the line above. betterSave writes that
				// removal and creates the file if the first write fails.
				betterSave(main, x);
			}
		}
		return result;
	}

	/**
	 * Deletes every entry whose signname matches, so duplicates are all removed, and saves after
	 * each deletion. signName must not be null, since equals is called on it.
	 */
	public void remove(final String signName) {
		FileConfiguration main = WarpSigns.getBungeeSignConfiguration();
		for (String x : main.getKeys(false)) {
			ConfigurationSection section = main.getConfigurationSection(x);
			ConfigurationSection info = section.getConfigurationSection("info");
			if (signName.equals(info.getString("signname"))) {
				main.set(x, null);
				try {
					main.save(WarpSigns.fileBungeeSigns);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Tries to save first. If that fails, it tries to create the file and gives up if creation
	 * also fails. Otherwise it clears key x again and saves a second time, so the removal reaches
	 * a file that may have just been created.
	 */
	private static void betterSave(final FileConfiguration main, final String x) {
		try {
			main.save(WarpSigns.fileBungeeSigns);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("[ServerSigns] Warn: §4Sign File not found! Create new File!");
			try {
				WarpSigns.fileBungeeSigns.createNewFile();
			} catch (IOException e1) {
				Bukkit.getConsoleSender().sendMessage("[ServerSigns] Warn: §4Sign File not can Create!");
				e1.printStackTrace();
				return;
			}
		}
		main.set(x, null);
		try {
			main.save(WarpSigns.fileBungeeSigns);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("[ServerSigns] Warn: §4Second Warn File not found! Please reload the Server!");
		}
	}
}
