// Stand-in for the Bukkit API's Messenger (stubs/, see README).
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {
	private final Set<String> outgoing = new HashSet<>();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		// Any channel name is accepted here, whereas Bukkit validates it.
		outgoing.add(plugin.getName() + "/" + channel);
	}

	public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
		return outgoing.contains(plugin.getName() + "/" + channel);
	}
}
