/*
 * Models one warp sign (display names, two world names, teleport location, sign block, player
 * limit, group, whitelist and ban lists) and persists it in the shared WarpSigns.yml configuration
 * under a numeric top-level key. The constructor rejects a sign location whose block is not a
 * sign: it clears the text and deletes matching file entries. save writes every field under the id
 * key and flushes the file. getWarpSigns builds objects from each key and restores that key as the
 * id, and the caller adds them to WarpSigns.ServerSigns.
 */
package de.galsatia.signs;

import de.galsatia.signs.utils.SignState;
import de.galsatia.signs.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class WarpSign extends Sign {
	private String signname;
	private String name;
	private String worldName;
	private String toWorld;
	private SignState state;
	private Location loc;
	private org.bukkit.block.Sign sign;
	private String group;
	/**
	 * State that getWarpSigns passes to setState after loading; starts as Load and is written by
	 * save as its enum name under info.alwaysstate.
	 */
	public SignState alwaysState;

	private int playersize;
	public ArrayList<String> playerWithlist;
	public ArrayList<String> bannedPlayers;
	public boolean isWithlist;
	public boolean isGame;
	private int id;
	/**
	 * Eight frames in which the capital O moves right and then back left, so stepping an index
	 * through them in a loop gives a back-and-forth animation.
	 */
	public static String[] loading = { "O o o o o", "o O o o o", "o o O o o", "o o o O o", "o o o o O", "o o o O o",
			"o o O o o", "o O o o o" };

	public WarpSign(String signname, String name, String worldName, String toWorld, SignState state, Location loc,
			Location signloc, int playersize, String group) {
		// These defaults are set before the sign check, so even a rejected object has non-null
		// lists and Load as alwaysState.
		this.alwaysState = SignState.Load;
		this.playerWithlist = new ArrayList<String>();
		this.bannedPlayers = new ArrayList<String>();
		this.isGame = false;
		this.count = 0;
		// Rejection only happens for a non-null signloc whose block is not a sign; a null signloc
		// passes and leaves sign null, which the refresh task in WarpSigns checks for.
		if (signloc != null && !Utils.isSign(signloc.getBlock())) {
			Bukkit.getConsoleSender().sendMessage(
					"[ServerSigns] " + ChatColor.RED + "Warn: Failed to Load Sign: " + ChatColor.DARK_GREEN + signname
							+ " " + ChatColor.RED + "Sign Block not exist! Remove it!");
			// The text is cleared only if the block state still is a sign.
			if (signloc.getBlock().getState() instanceof org.bukkit.block.Sign) {
				WarpSigns.clearSign((org.bukkit.block.Sign) signloc.getBlock().getState());
			}
			// Deletes every file entry with this signname. The object then returns with its names,
			// locations and sign still null and id 0.
			remove(signname);
			WarpSigns.ServerSigns.remove(this);
			return;
		}
		this.name = name;
		this.signname = signname;
		this.worldName = worldName;
		this.toWorld = toWorld;
		this.state = state;
		this.loc = loc;
		if (signloc != null) {
			this.sign = (org.bukkit.block.Sign) signloc.getBlock().getState();
		}
		this.playersize = playersize;
		this.group = group;
		// The id is the key save writes under. A loaded sign keeps the key it was read from (see
		// getWarpSigns).
		this.id = firstFreeId(WarpSigns.getWarpSignConfiguration());
	}

	public int count;

	/**
	 * Does nothing here. setState calls it after every change, so the visible text is refreshed
	 * only by the repeating task in WarpSigns.
	 */
	public void update() {
	}

	@Override
	public SignState getState() {
		return this.state;
	}

	@Override
	public void setState(final SignState state) {
		this.state = state;
		this.update();
	}

	@Override
	public String getName() {
		return this.signname;
	}

	public Location getLoc() {
		return this.loc;
	}

	@Override
	public org.bukkit.block.Sign getSign() {
		return this.sign;
	}

	public void setSign(final org.bukkit.block.Sign sign) {
		this.sign = sign;
	}

	public void setSignname(final String signname) {
		this.signname = signname;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setWorldName(final String worldName) {
		this.worldName = worldName;
	}

	public void setToWorld(final String toWorld) {
		this.toWorld = toWorld;
	}

	public void setLoc(final Location loc) {
		this.loc = loc;
	}

	public String getGroup() {
		return this.group;
	}

	public void setPlayersize(final int playersize) {
		this.playersize = playersize;
	}

	public String getWorldName() {
		return this.worldName;
	}

	public int getSize() {
		return this.playersize;
	}

	@Override
	public int save() {
		final FileConfiguration main = WarpSigns.getWarpSignConfiguration();
		final int i = this.id;
		main.set(i + ".info.signname", this.signname);
		main.set(i + ".info.name", this.name);
		main.set(i + ".info.size", this.playersize);
		main.set(i + ".info.group", this.group);
		main.set(i + ".info.alwaysstate", this.alwaysState.name());
		main.set(i + ".info.iswhitelist", this.isWithlist);
		main.set(i + ".info.whitelist", this.playerWithlist);
		main.set(i + ".info.isGame", this.isGame);
		main.set(i + ".location.world", this.loc.getWorld().getName());
		main.set(i + ".location.x", this.loc.getBlockX());
		main.set(i + ".location.y", this.loc.getBlockY());
		main.set(i + ".location.z", this.loc.getBlockZ());
		main.set(i + ".sign.world", this.sign.getLocation().getWorld().getName());
		main.set(i + ".sign.x", this.sign.getLocation().getBlockX());
		main.set(i + ".sign.y", this.sign.getLocation().getBlockY());
		main.set(i + ".sign.z", this.sign.getLocation().getBlockZ());
		try {
			main.save(WarpSigns.fileWarpSigns);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Reads every top-level entry of WarpSigns.yml into new WarpSign objects that are not yet
	 * registered. An entry is deleted from the file and saved at once if its location or sign
	 * world is not loaded, or its sign block is no sign, so it is gone on the next start. Each
	 * entry needs sign, location and info sections.
	 */
	public static ArrayList<WarpSign> getWarpSigns() {
		final ArrayList<WarpSign> list = new ArrayList<WarpSign>();
		final FileConfiguration main = WarpSigns.getWarpSignConfiguration();
		for (final String x : main.getKeys(false)) {
			final ConfigurationSection section = main.getConfigurationSection(x);
			final ConfigurationSection signSection = section.getConfigurationSection("sign");
			final ConfigurationSection locationSection = section.getConfigurationSection("location");
			final ConfigurationSection info = section.getConfigurationSection("info");
			// Both world names must be loaded on the server; otherwise the else branch at the end
			// logs and deletes the entry.
			if (Bukkit.getServer().getWorld(locationSection.getString("world")) != null
					&& Bukkit.getServer().getWorld(signSection.getString("world")) != null) {
				final World world = Bukkit.getServer().getWorld(locationSection.getString("world"));
				final World signworld = Bukkit.getServer().getWorld(signSection.getString("world"));
				final Location location = new Location(world, locationSection.getDouble("x"), locationSection.getDouble("y"),
						locationSection.getDouble("z"));
				final Location signlocation = new Location(signworld, signSection.getDouble("x"), signSection.getDouble("y"),
						signSection.getDouble("z"));
				if (!Utils.isSign(signlocation.getBlock())) {
					Bukkit.getConsoleSender().sendMessage("[ServerSigns] " + ChatColor.RED + "Warn: Failed to Load Sign: "
							+ ChatColor.DARK_GREEN + info.getString("name") + " " + ChatColor.RED + "Sign Block not exist! Remove it!");
					main.set(x, null);
					try {
						main.save(WarpSigns.fileWarpSigns);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Block b = signlocation.getBlock();
					if (b != null) {
						// The constructor gets the block's own location, so its sign check passes
						// here. The id it assigns is replaced on the next line.
						final WarpSign sign = new WarpSign(info.getString("signname"), info.getString("name"),
								world.getName(), signworld.getName(), SignState.Load, location,
								b.getLocation(), info.getInt("size"), info.getString("group"));
						// A top-level key that is not a number makes parseInt throw, which ends
						// the whole read.
						sign.id = Integer.parseInt(x);
						// Bans live in BannedPlayers.yml under the sign name, and the player names
						// are the keys of that section.
						final ConfigurationSection bans = WarpSigns.yBannedPlayers.getConfigurationSection(sign.getName());
						if (bans != null) {
							sign.bannedPlayers.addAll(bans.getKeys(false));
						}
						sign.isWithlist = info.getBoolean("iswhitelist");
						sign.playerWithlist = (ArrayList<String>) info.getStringList("whitelist");
						sign.isGame = info.getBoolean("isGame");
						// Only a non-empty stored name is looked up. If the lookup gives null, the
						// line after falls back to Load.
						if (info.getString("alwaysstate") != null && info.getString("alwaysstate") != ""
								&& !info.getString("alwaysstate").equalsIgnoreCase("")) {
							sign.alwaysState = SignState.getStateByName(info.getString("alwaysstate"));
						}
						sign.setState((sign.alwaysState == null) ? SignState.Load : sign.alwaysState);
						list.add(sign);
					} else {
						// On a failed save the file is created and the delete is saved again. If
						// creating fails, the method returns null rather than a list.
						main.set(x, null);
						try {
							main.save(WarpSigns.fileWarpSigns);
						} catch (IOException e) {
							Bukkit.getConsoleSender().sendMessage("[ServerSigns] Warn: " + ChatColor.DARK_RED
									+ "Sign File not found! Create new File!");
							try {
								WarpSigns.fileWarpSigns.createNewFile();
							} catch (IOException ex) {
								Bukkit.getConsoleSender().sendMessage("[ServerSigns] Warn: " + ChatColor.DARK_RED
										+ "Sign File not can Create!");
								ex.printStackTrace();
								return null;
							}
						}
						main.set(x, null);
						try {
							main.save(WarpSigns.fileWarpSigns);
						} catch (IOException e) {
							Bukkit.getConsoleSender().sendMessage("[ServerSigns] Warn: " + ChatColor.DARK_RED
									+ "Second Warn File not found! Please reload the Server!");
						}
					}
				}
			} else {
				Bukkit.getConsoleSender().sendMessage("[ServerSigns] " + ChatColor.RED + "Warn: Failed to Load Sign: "
						+ ChatColor.DARK_GREEN + info.getString("name") + " " + ChatColor.RED + "Sign World not exist! Remove it!");
				main.set(x, null);
				try {
					main.save(WarpSigns.fileWarpSigns);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Deletes every top-level entry whose info.signname equals name exactly (case-sensitive),
	 * saving after each delete. name must not be null because equals is called on it.
	 */
	public static void remove(final String name) {
		final FileConfiguration main = WarpSigns.getWarpSignConfiguration();
		for (final String x : main.getKeys(false)) {
			final ConfigurationSection section = main.getConfigurationSection(x);
			final ConfigurationSection info = section.getConfigurationSection("info");
			if (!name.equals(info.getString("signname"))) {
				continue;
			}
			main.set(x, null);
			try {
				main.save(WarpSigns.fileWarpSigns);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns only the direct child sections of source, in getKeys order, and skips plain values.
	 */
	public static List<ConfigurationSection> getSections(final ConfigurationSection source) {
		final List<ConfigurationSection> nodes = new ArrayList<ConfigurationSection>();
		for (final String key : source.getKeys(false)) {
			if (source.isConfigurationSection(key)) {
				nodes.add(source.getConfigurationSection(key));
			}
		}
		return nodes;
	}

	@Override
	public void setAlwaysState(SignState state) {
		this.alwaysState = state;
	}
}
