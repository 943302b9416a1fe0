package de.galsatia.signs.commands;

import de.galsatia.signs.WarpSign;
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

/**
 * Two calls make one setup. With arguments, the command stores a pending sign. The setup player's
 * call while isSetup is true then takes their position as the spawn location, saves the sign and
 * registers it.
 */
public class SetWarpSignCommand implements CommandExecutor {

    public static boolean isSetupBreak = false;
    public static boolean isSetup = false;
    public static WarpSign setupSign = null;
    public static Player setupPlayer = null;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String prefix = WarpSigns.prefix;
		if(!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("onlyForPlayer"));
			return false;
		}
		Player p = (Player) sender;
		if(!p.hasPermission("sign.setwarpsigncmd")) {
			p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&', WarpSigns.cfg.getString("NoPerms")));
			return false;
		}

		if(WarpSigns.MCversion == null) {
			p.sendMessage(prefix + LanguageManager.translate("errorVersion"));
			p.sendMessage(prefix + LanguageManager.translate("errorVersion2"));
			return false;
		}

		// Arguments are ignored on this branch. The setup player's current location and world
		// become the sign's target; another caller gets the setup error, which ends the setup.
		if(isSetup) {
			if(setupSign != null && p.getUniqueId().equals(setupPlayer.getUniqueId())) {
				// Location, world and state are all set before save so the stored data includes
				// them.
				setupSign.setLoc(p.getLocation());
				setupSign.setToWorld(p.getWorld().getName());
				setupSign.setState(SignState.Load);
				setupSign.save();
				p.sendMessage(prefix + LanguageManager.translate("setUpDone"));
				WarpSigns.ServerSigns.add(setupSign);
				setupSign = null;
				isSetup = false;
				isSetupBreak = false;
				setupPlayer = null;
			} else {
				p.sendMessage(prefix + LanguageManager.translate("setSignError"));
				isSetup =false;
				isSetupBreak = false;
				setupPlayer = null;
				setupSign = null;
			}
		} else {

		// Arguments are Name, Modi, LobbyName and MaxPlayers.
		if(args.length < 4) {
			p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/setwarpsign <Name> <Modi> <LobbyName> <MaxPlayers>");
			return false;
		}
		// Another player's setup that waits for its sign break is not overwritten.
		if(isSetupBreak && !p.getUniqueId().equals(setupPlayer.getUniqueId())) {
			p.sendMessage(prefix + LanguageManager.translate("twoSetupsError").replace("%cmd%", "/setwarpsign"));
			return false;
		}

		if(!WarpSigns.getWarpSigns().isEmpty()) {
			for(WarpSign sign : WarpSigns.getWarpSigns()) {
				// The name check is case-sensitive and only compares against other WarpSigns.
				if(sign.getName().equals(args[0])) {
					p.sendMessage(prefix + LanguageManager.translate("nameIsAlreadyUse"));
					return false;
				}
			}
		}
		if(!Utils.isInt(args[3])) {
			p.sendMessage(prefix + LanguageManager.translate("notInt"));
			return false;
		}
		// The sign starts Offline with no location. It is only in setupSign until setup completes.
		setupSign = new WarpSign(args[0], args[2], p.getWorld().getName(), null, SignState.Offline, null, null, Integer.valueOf(args[3]), args[1]);
		setupPlayer = p;
		isSetupBreak = true;
		isSetup = false;
		p.sendMessage(prefix + LanguageManager.translate("breakSign"));
		}
	return true;
	}


}
