/*
 * BedwarsRel hooks: enabled is set by SupportedPlugins, and both hooks return without acting.
 */
package de.galsatia.signs.supported;

import de.galsatia.signs.Sign;

import org.bukkit.entity.Player;

public class BedwarsRlSupport {
	
	public static boolean enabled = false;
	
	public static void onCommand(String[] args) {
		
		if(!enabled) return;
		
		if(args.length == 0) return;
		
	}
	
	public static void onClickOnSign(Player p, Sign sign) {
		
	}

}
