/*
 * Lists the states a sign can be in, each with a colored display name and a plain real name. The
 * names are fields of the shared enum constants, so setName and set change them for every sign at
 * once. Wartungen ignores those fields and picks English or German text from the default language.
 */
package de.galsatia.signs.utils;

import de.galsatia.signs.language.LanguageManager;

public enum SignState {

	Load("§6Loading...", "Loading"), Wartungen("§cMaintenance", "Maintenance"), Offline("Offline", "Offline"), Ingame("§eIngame", "Ingame"), Online("§aOnline", "Online"), Full("§4Full", "Full");

	

	private String name;
	private String realname;
	SignState(String name, String realname) {
		this.name = name;
		this.realname = realname;
	}
	public String getName() {
		if (this == SignState.Wartungen) {
			return "§c" + (LanguageManager.defaultLanguage == LanguageManager.english ? "Maintenance" : "Wartungen");
		} else return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getRealName() {
		if (this == SignState.Wartungen) {
			return (LanguageManager.defaultLanguage == LanguageManager.english ? "Maintenance" : "Wartungen");
		} else return realname;
	}
	public void set(String name, String realname) {
		this.name = name;
		this.realname = realname;
	}
	/**
	 * Matches the constant's identifier ignoring case, not its display name, so "wartungen" finds
	 * Wartungen; with no match it returns null.
	 */
	public static SignState getStateByName(String name) {
		for (SignState state : SignState.values() ) {
			if (state.name().equalsIgnoreCase(name)) {
				return state;
			}
		}
		return null;
	}
}
