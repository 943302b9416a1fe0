// Stand-in for the Bukkit API's Material (stubs/, see README): the names a 1.8 server has for signs,
// air and one plain block.
package org.bukkit;

public enum Material {
	AIR, STONE, SIGN, SIGN_POST, WALL_SIGN;

	public boolean isSign() {
		return this == SIGN || this == SIGN_POST || this == WALL_SIGN;
	}
}
