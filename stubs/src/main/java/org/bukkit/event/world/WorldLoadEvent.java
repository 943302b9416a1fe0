// Stand-in for the Bukkit API's WorldLoadEvent (stubs/, see README).
package org.bukkit.event.world;

import org.bukkit.event.Event;

public class WorldLoadEvent extends Event {
}
