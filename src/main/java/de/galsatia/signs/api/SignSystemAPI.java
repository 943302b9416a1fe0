package de.galsatia.signs.api;

import de.galsatia.signs.BungeeSign;
import de.galsatia.signs.WarpSign;
import de.galsatia.signs.WarpSigns;

import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;

public class SignSystemAPI {


	/**
	 *
	 * @param signName Name of the WarpSign
	 * @return WarpSignAPI; it wraps no sign if the name is no WarpSign
	 */
	public static WarpSignAPI getWarpSign(String signName) {
		// Never returns null. A name that is no WarpSign still gives a wrapper, and its getters
		// then throw NullPointerException.
		return new WarpSignAPI(signName);
	}

	/**
	 *
	 * @param signName Name of the BungeeSign
	 * @return BungeeSignAPI; it wraps no sign if the name is no BungeeSign
	 */
	public static BungeeSignAPI getBungeeSign(String signName) {
		return new BungeeSignAPI(signName);
	}

	/**
	 *
	 * @return FileConfiguration
	 */
	public static FileConfiguration getConfig() {
		return WarpSigns.cfg;
	}

	/**
	 *
	 * @return Version of WarpSigns
	 */
	public static String getVersion(){
		return WarpSigns.version;
	}

	/**
	 *
	 * @return WarpSignAPI Arraylist
	 */
	public static ArrayList<WarpSignAPI> getWarpSigns(){
		// Builds new wrappers on every call, so adding to or removing from the returned list
		// leaves the stored signs untouched.
		ArrayList<WarpSignAPI> list = new ArrayList<>();
		for(WarpSign sign : WarpSigns.getWarpSigns()){
			list.add(new WarpSignAPI(sign));
		}
		return list;
	}
	/**
	 *
	 * @return BungeeSignAPI Arraylist
	 */
	public static ArrayList<BungeeSignAPI> getBungeeSigns(){
		// Same as getWarpSigns, but for BungeeSigns.
		ArrayList<BungeeSignAPI> list = new ArrayList<>();
		for(BungeeSign sign : WarpSigns.getBungeeSigns()){
			list.add(new BungeeSignAPI(sign));
		}
		return list;
	}
}
