// Stand-in for the Bukkit API's BukkitScheduler (stubs/, see README); an interface, as bStats calls it so.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

	BukkitTask runTask(Plugin plugin, Runnable task);

	void cancelTasks(Plugin plugin);
}
