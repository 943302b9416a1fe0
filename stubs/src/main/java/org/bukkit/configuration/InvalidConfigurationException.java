// Stand-in for the Bukkit API's InvalidConfigurationException (stubs/, see README).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
