// Stand-in for the Bukkit API's Sound (stubs/, see README): the one sound a 1.8 server plays here.
package org.bukkit;

public enum Sound {
	ANVIL_BREAK
}
