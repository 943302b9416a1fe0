// Stand-in for the Bukkit API's ChatColor (stubs/, see README): the colours the plugin names.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), RED('c');

	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Turns altColorChar followed by a colour code into the section sign and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = '\u00A7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	/** Drops every colour code, as a console without colours shows the text. */
	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("\u00A7[0-9a-fk-orA-FK-OR]", "");
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
