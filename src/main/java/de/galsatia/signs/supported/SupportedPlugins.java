/*
 * Detects the BedwarsRel plugin through the server's plugin manager, setting its support flag on
 * check and forwarding each sign click whenever the plugin is present, regardless of that flag.
 */
package de.galsatia.signs.supported;

import de.galsatia.signs.Sign;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SupportedPlugins {
	
	public static void checkForPlugins() {
		if(Bukkit.getPluginManager().getPlugin("BedwarsRel") != null)             BedwarsRlSupport.enabled = true;
	}
	
	public static void onClickSign(Player p, Sign sign) {
		
		if(Bukkit.getPluginManager().getPlugin("BedwarsRel") != null)             BedwarsRlSupport.onClickOnSign(p, sign);
		
	}

}
