// Stand-in for the Bukkit API's BukkitTask (stubs/, see README).
package org.bukkit.scheduler;

public interface BukkitTask {
}
