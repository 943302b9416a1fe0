// Stand-in for the Bukkit API's TabExecutor (stubs/, see README).
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}
