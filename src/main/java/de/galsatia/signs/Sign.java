package de.galsatia.signs;

import de.galsatia.signs.utils.SignState;

/**
 * Base of every registered sign. state starts as Load until a subclass sets it.
 */
public abstract class Sign {
	
	public int count;
	public SignState state = SignState.Load;
	
	 public abstract String getName();

	 public abstract org.bukkit.block.Sign getSign();
	 
	 public abstract void setState(SignState state);
	 
	 public abstract SignState getState();
	 
	 public abstract void setAlwaysState(SignState state);
	 
	 public abstract int save();

	/**
	 * The key a new sign is saved under: the first number that no entry of the stored signs holds.
	 */
	protected static int firstFreeId(org.bukkit.configuration.ConfigurationSection stored) {
		int id = 1;
		while (stored.isSet(String.valueOf(id))) {
			id++;
		}
		return id;
	}
}
