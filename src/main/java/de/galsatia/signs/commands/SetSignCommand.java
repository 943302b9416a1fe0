/*
 * Runs /setsign for one pending player at a time, using static fields that every caller shares.
 * The caller needs the sign.setsigncmd permission and a recognised server version. The first pass
 * checks name, mode, lobby name and max players and stores a pending Offline sign. The second pass
 * stamps the player's location and world on it, saves it and adds it to ServerSign.signs.
 */
package de.galsatia.signs.commands;

import de.galsatia.signs.ServerSign;
import de.galsatia.signs.Sign;
import de.galsatia.signs.language.LanguageManager;
import de.galsatia.signs.utils.SignState;
import de.galsatia.signs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Setup takes two calls. The first call, with arguments, builds a pending sign. Once
 * breakConfirmed is set, the pending player's next call places it.
 */
public class SetSignCommand implements CommandExecutor {

	/**
	 * Static, so only one setup can be pending across the whole server, and a later first pass
	 * replaces any earlier pending sign; this class only ever sets breakConfirmed to false.
	 */
	public static boolean waitingForBreak = false;
	public static boolean breakConfirmed = false;
	public static Sign pendingSign;
	public static Player pendingPlayer = null;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		String prefix = ServerSign.prefix;

		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.getMessage("onlyForPlayer"));
			return false;
		}

		Player p = (Player) sender;

		if (!p.hasPermission("sign.setsigncmd")) {
			p.sendMessage(ServerSign.prefix + ChatColor.translateAlternateColorCodes('&', ServerSign.settingsConfig.getString("NoPerms")));
			return false;
		}

		if (ServerSign.serverVersion == null) {
			p.sendMessage(prefix + LanguageManager.getMessage("errorVersion"));
			p.sendMessage(prefix + LanguageManager.getMessage("errorVersion2"));
			return false;
		}

		// Example: /setsign Lobby1 BedWars lobby1 16 passes when no sign is already named Lobby1,
		// and 16 becomes the max players.
		if (!breakConfirmed) {
			if (args.length < 4) {
				p.sendMessage(prefix + LanguageManager.getMessage("pleaseUse") + "/setsign <Name> <Modi> <LobbyName> <MaxPlayers>");
				return false;
			}

			// Names must be unique, compared case-sensitively.
			if (!ServerSign.signs.isEmpty()) {
				for (Sign sign : ServerSign.signs) {

					if (sign.getName().equals(args[0])) {
						p.sendMessage(prefix + LanguageManager.getMessage("nameIsAlreadyUse"));
						return false;
					}
				}
			}

			if (!Utils.isInteger(args[3])) {
				p.sendMessage(prefix + LanguageManager.getMessage("notInt"));
				return false;

			}

			// Argument order differs from the usage text: args[1], the mode, is passed last.
			pendingSign = new Sign(args[0], args[2], p.getWorld().getName(), null, SignState.Offline, null, null, Integer.valueOf(args[3]), args[1]);
			pendingPlayer = p;
			waitingForBreak = true;
			breakConfirmed = false;
			p.sendMessage(prefix + LanguageManager.getMessage("breakSign"));
			return false;
		} else {

			// The sign block was chosen; finish the pending setup at the player's position. Another
			// player's call fails and ends the setup.
			if (pendingSign == null || !p.getUniqueId().equals(pendingPlayer.getUniqueId())) {
				p.sendMessage(prefix + LanguageManager.getMessage("setSignError"));
				breakConfirmed = false;
				return false;
			}

			// The player's current position becomes the sign's location; the sign is saved with
			// state Load and then joins the live list that the redraw task walks.
			pendingSign.setLocation(p.getLocation());
			pendingSign.setWorld(p.getWorld().getName());
			pendingSign.setState(SignState.Load);
			pendingSign.save();

			p.sendMessage(prefix + LanguageManager.getMessage("setUpDone"));

			ServerSign.signs.add(pendingSign);

			// Resetting all four fields lets the next call start a fresh setup.
			pendingSign = null;
			breakConfirmed = false;
			waitingForBreak = false;
			pendingPlayer = null;
		}
		// Every path returns false, and Bukkit then sends the command's usage from plugin.yml if
		// one is set.
		return false;
	}
}
