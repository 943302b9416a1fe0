// Stand-in for the Bukkit API's Event (stubs/, see README).
package org.bukkit.event;

public abstract class Event {
}
