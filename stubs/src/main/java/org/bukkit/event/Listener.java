// Stand-in for the Bukkit API's Listener (stubs/, see README).
package org.bukkit.event;

public interface Listener {
}
