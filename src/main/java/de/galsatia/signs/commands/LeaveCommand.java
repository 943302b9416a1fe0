/*
 * Handles the leave command: a permitted player outside every sign's lobby world is sent back to
 * the block of the warp sign whose spawn lies in their current world. Checks run in order: any
 * warp signs, lobby world, matching sign; each failure messages the player and stops. For game
 * signs, players in that spawn world are told who left before the teleport.
 */
package de.galsatia.signs.commands;

import de.galsatia.signs.WarpSign;
import de.galsatia.signs.WarpSigns;
import de.galsatia.signs.language.LanguageManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaveCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("sign.leavecmd")) {
				if(WarpSigns.getWarpSigns().isEmpty()) {
					p.sendMessage(WarpSigns.prefix + LanguageManager.translate("leaveError"));
					return false;
				}
				// A player already in a world holding a sign block is in a lobby and has nothing
				// to leave.
				if(isInLobby(p)) {
					p.sendMessage(WarpSigns.prefix + LanguageManager.translate("isInLobby"));
					return false;
				}
				WarpSign sign = getSign(p);
				if(sign == null) {
					p.sendMessage(WarpSigns.prefix + LanguageManager.translate("signIsNullCMD"));
					return false;
				}
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(all.getWorld().getName().equals(sign.getLoc().getWorld().getName())) {
						if(sign.isGame)
						all.sendMessage(WarpSigns.prefix + "§c-> §e" + p.getName() + LanguageManager.translate("leaveMSG"));
					}
				}
				p.teleport(sign.getSign().getLocation());
			} else {
				p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&', WarpSigns.cfg.getString("NoPerms")));
			}
		} else
			Bukkit.getConsoleSender().sendMessage(WarpSigns.prefix + LanguageManager.translate("onlyForPlayer"));
		return false;
	}
	/**
	 * Example: a sign with its spawn in world arena1 and its block in lobby; a player in arena1
	 * gets this sign. The first match in list order wins.
	 */
	private WarpSign getSign(Player p) {
		for(WarpSign sign : WarpSigns.getWarpSigns()) {
			if(sign.getLoc().getWorld().getName().equals(p.getLocation().getWorld().getName()))
				return sign;
		}
		return null;
	}

	public boolean isInLobby(Player p) {
		for(WarpSign sign : WarpSigns.getWarpSigns()) {
			if(p.getLocation().getWorld().getName().equals(sign.getSign().getLocation().getWorld().getName()))
				return true;
		}
		return false;
	}
}
