/*
 * Runs the first half of a BungeeSign setup: onCommand checks the arguments, parks a new sign and
 * its player in static fields, then asks the player to break a sign. addSign finishes the setup by
 * marking the sign Load, saving it and adding it to WarpSigns.ServerSigns. Both methods share the
 * static fields, and while isSetupBreak is true onCommand does nothing.
 */
package de.galsatia.signs.commands;

import de.galsatia.signs.BungeeSign;
import de.galsatia.signs.WarpSigns;
import de.galsatia.signs.language.LanguageManager;
import de.galsatia.signs.utils.SignState;
import de.galsatia.signs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetBungeeSignCommand implements CommandExecutor {

	public static boolean isSetupBreak = false;
	public static BungeeSign setupSign = null;
	public static Player setupPlayer = null;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String prefix = WarpSigns.prefix;
		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender()
					.sendMessage(prefix + LanguageManager.translate("onlyForPlayer"));
			return false;
		}

		Player p = (Player) sender;

		if (!p.hasPermission("sign.setbungeesigncmd")) {
			p.sendMessage(WarpSigns.prefix
					+ ChatColor.translateAlternateColorCodes('&', WarpSigns.cfg.getString("NoPerms")));
			return false;
		}
		if(WarpSigns.MCversion == null) {
			p.sendMessage(prefix + LanguageManager.translate("errorVersion"));
			p.sendMessage(prefix + LanguageManager.translate("errorVersion2"));
			return false;
		}
		if (!isSetupBreak) {
			if (args.length < 5) {
				p.sendMessage(prefix + LanguageManager.translate("pleaseUse")
						+ "/setbungeesign <Name> <IP> <Port> <Modi> <ServerName>");
				return false;
			}
			// A warp sign setup that is waiting for its spawn location blocks a new bungee setup.
			if (SetWarpSignCommand.isSetup) {
				p.sendMessage(prefix
						+ LanguageManager.translate("twoSetupsError").replace("%cmd%", "/setwarpsign"));
				return false;
			}
			if (!WarpSigns.getBungeeSigns().isEmpty()) {
				for (BungeeSign sign : WarpSigns.getBungeeSigns()) {
					// Names are compared exactly, so a name that differs only in case counts as
					// new.
					if (sign.getName().equals(args[0])) {
						p.sendMessage(prefix + LanguageManager.translate("nameIsAlreadyUse"));
						return false;
					}
				}
			}
			if (!Utils.isInt(args[2])) {
				p.sendMessage(prefix + LanguageManager.translate("notInt"));
				return false;
			}
			int port = Integer.valueOf(args[2]);
			String ip = args[1];
			if (ip.equalsIgnoreCase("localhost"))
				ip = "127.0.0.1";

			if (!Utils.ipValid(ip)) {
				p.sendMessage(prefix + LanguageManager.translate("notValidIP"));
				return false;
			}

			// Nothing is saved yet; the sign lives only in setupSign until addSign runs.
			setupSign = new BungeeSign(args[0], args[3], null, args[4], ip, port);

			setupPlayer = p;
			isSetupBreak = true;

			p.sendMessage(prefix + LanguageManager.translate("breakSign"));

			return false;
		}

		return false;
	}

	/**
	 * Both branches clear all three fields, so each call ends the setup; the passed player only
	 * gets the message and is not checked against setupPlayer.
	 */
	public static void addSign(Player p) {
		String prefix = WarpSigns.prefix;
		if(setupSign != null) {
			setupSign.setState(SignState.Load);
			setupSign.save();
			WarpSigns.ServerSigns.add(setupSign);
			p.sendMessage(prefix + LanguageManager.translate("setUpDone"));
			setupPlayer = null;
			setupSign = null;
			isSetupBreak = false;
		} else {
			p.sendMessage(prefix + LanguageManager.translate("setSignError"));
			isSetupBreak = false;
			setupSign = null;
			setupPlayer = null;
		}
	}
}
