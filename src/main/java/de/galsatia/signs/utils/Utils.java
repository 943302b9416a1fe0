/*
 * Holds static helpers for number checks, the server version, sign blocks and IP text. Each
 * version check tests WarpSigns.MCversion for exact equality, so 1.8 matches but 1.8.8 does not.
 * isSign uses these checks to choose which material names or block-state test identify a sign.
 */
package de.galsatia.signs.utils;

import de.galsatia.signs.WarpSigns;

import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class Utils {
	/**
	 * Accepts any text Integer.valueOf parses: -12 is true, while 1.5 and 3000000000 are false.
	 */
	public static boolean isInt(String s) {
		try {
			Integer.valueOf(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}

	}
	/**
	 * Float.valueOf also accepts forms such as 1e3 and NaN.
	 */
	public static boolean isFloat(String s) {
		try {
			Float.valueOf(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}

	}
	
	public static boolean is1_8Version() {
		if ( WarpSigns.MCversion.equals("1.8")) {
			return true;
		}
		return false;
	}
	public static boolean is1_9Version() {
		if ( WarpSigns.MCversion.equals("1.9")) {
			return true;
		}
		return false;
	}
	public static boolean is1_10Version() {
		if ( WarpSigns.MCversion.equals("1.10")) {
			return true;
		}
		return false;
	}
	public static boolean is1_11Version() {
		if ( WarpSigns.MCversion.equals("1.11")) {
			return true;
		}
		return false;
	}
	public static boolean is1_12Version() {
		if ( WarpSigns.MCversion.equals("1.12")) {
			return true;
		}
		return false;
	}
	public static boolean is1_13Version() {
		if ( WarpSigns.MCversion.equals("1.13")) {
			return true;
		}
		return false;
	}
	public static boolean is1_14Version() {
		if ( WarpSigns.MCversion.equals("1.14")) {
			return true;
		}
		return false;
	}
	public static boolean is1_15Version() {
		if ( WarpSigns.MCversion.equals("1.15")) {
			return true;
		}
		return false;
	}
	public static boolean is1_16Version() {
		if ( WarpSigns.MCversion.equals("1.16")) {
			return true;
		}
		return false;
	}
	public static boolean is1_17Version() {
		if ( WarpSigns.MCversion.equals("1.17")) {
			return true;
		}
		return false;
	}
	public static boolean isSign(Block block) {
		if(Utils.is1_13Version()) {
			// On 1.13 the sign materials are looked up by name, and Material.valueOf throws
			// IllegalArgumentException for a name the running server lacks.
			if (block.getState().getType() != Material.valueOf("SIGN") && block.getState().getType() != Material.valueOf("LEGACY_SIGN") && block.getState().getType() != Material.valueOf("LEGACY_SIGN_POST") && block.getState().getType() != Material.valueOf("LEGACY_WALL_SIGN") && block.getState().getType() != Material.valueOf("WALL_SIGN"))
				return false;
			else
				return true;
			
		}else if(Utils.is1_14Version() || Utils.is1_15Version() || Utils.is1_16Version() || Utils.is1_17Version()) {

			// From 1.14 on, any block whose state is a Sign counts, whatever its material.
			if (block.getState() instanceof Sign)
				return true;
			return false;
		} else 
			if (block.getState().getType() != Material.valueOf("SIGN") && block.getState().getType() != Material.valueOf("SIGN_POST") && block.getState().getType() != Material.valueOf("WALL_SIGN"))
				return false;
			else
				return true;
		
		
	}
	/**
	 * Matches four dot-separated decimal parts, each from 0 to 255 with at most three digits; a
	 * part of 256 or a fifth part fails.
	 */
	public static boolean ipValid(String ip) {
		Pattern pattern = Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
	    return pattern.matcher(ip).matches();
	}
}
