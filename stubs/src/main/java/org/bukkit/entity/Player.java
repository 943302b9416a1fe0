// Stand-in for the Bukkit API's Player (stubs/, see README): what a player receives is printed as
// "[Name] ...".
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Player implements CommandSender {
	private final String name;
	private Location location;
	private boolean op;
	private boolean online;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	/** One rule for the server and the profile service: the same UUID whatever the case of the name. */
	public static UUID uuidOf(String name) {
		// The name is lowercased first, so "Alex" and "alex" share a UUID, whereas an offline-mode
		// Bukkit server hashes the name as typed.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name.toLowerCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8));
	}

	private void tell(String what) {
		Bukkit.getServer().print("[" + name + "] " + what);
	}

	@Override
	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuidOf(name);
	}

	@Override
	public void sendMessage(String message) {
		tell(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// An operator passes every check here, even for a permission that Bukkit defaults to false
		// or denies to operators.
		return op || Bukkit.getServer().isDefaultPermission(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to;
		tell("teleported to " + to);
		return true;
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		tell("sound " + sound);
	}

	/** Refused on a channel the plugin did not register; otherwise the proxy's business, printed. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Channel " + channel + " is not registered by " + source.getName());
		}
		List<String> strings = new ArrayList<>();
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
			while (in.available() > 0) {
				strings.add(in.readUTF());
			}
		} catch (IOException e) {
			strings.add("<" + e + ">");
		}
		tell("plugin message on " + channel + ": " + String.join(" ", strings));
	}
}
