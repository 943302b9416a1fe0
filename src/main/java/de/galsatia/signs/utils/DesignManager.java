package de.galsatia.signs.utils;

import de.galsatia.signs.BungeeSign;
import de.galsatia.signs.Sign;
import de.galsatia.signs.WarpSign;
import de.galsatia.signs.WarpSigns;
import de.galsatia.signs.commands.SignCommand;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;

public class DesignManager {

	/**
	 * Placeholder tokens checked by isInAnotherLine; they are added by the constructor, so the
	 * list is empty until one is built.
	 */
	public static ArrayList<String> placeHolders = new ArrayList<>();
	/**
	 * When true, load skips the configured lines and returns getDefaultDesign.
	 */
	public static boolean isDefaultDesign = false;

	/**
	 * Registers the placeholders, then falls back to the default design if any placeholder occurs
	 * in more than one configured line or the DefaultDesign option is true.
	 */
	public DesignManager() {
		placeHolders.add("%name%");
		placeHolders.add("%state%");
		placeHolders.add("%group%");
		placeHolders.add("%max%");
		placeHolders.add("%online%");

		if (isInAnotherLine()) {
			System.out.println("[ServerSigns] ERROR: Two identical placeholders in the design does not work!");
			isDefaultDesign = true;
		}
		if (WarpSigns.cfg.getBoolean("DefaultDesign")) {
			isDefaultDesign = true;
		}

	}

	public static String getLine(String text) {
		if (WarpSigns.cfg.getString("Line 1").contains(text)) {
			return WarpSigns.cfg.getString("Line 1");
		}
		if (WarpSigns.cfg.getString("Line 2").contains(text)) {
			return WarpSigns.cfg.getString("Line 2");
		}
		if (WarpSigns.cfg.getString("Line 3").contains(text)) {
			return WarpSigns.cfg.getString("Line 3");
		}
		if (WarpSigns.cfg.getString("Line 4").contains(text)) {
			return WarpSigns.cfg.getString("Line 4");
		}
		return null;
	}

	public static String[] load(Sign sign) {
		if (!isDefaultDesign) {
			
			// Marks a warp sign whose world is not loaded as Offline before the lines are built,
			// so %state% and the checks below see that state.
			if (sign instanceof WarpSign && Bukkit.getWorld(((WarpSign) sign).getLoc().getWorld().getName()) == null) {
				sign.setState(SignState.Offline);
			}
			if (sign instanceof BungeeSign) {
				((BungeeSign) sign).update();
			}

			// %state% is replaced before %online%, and the %online% lookup can switch the state to
			// Full, so that change shows only in lines filled afterwards or on the next call.
			String line1 = replace(sign, WarpSigns.cfg.getString("Line 1"));
			String line2 = replace(sign, WarpSigns.cfg.getString("Line 2"));
			String line3 = replace(sign, WarpSigns.cfg.getString("Line 3"));
			String line4 = replace(sign, WarpSigns.cfg.getString("Line 4"));
			String[] lines = { line1, line2, line3, line4 };
			for (SignState state : getAnimationsStates()) {
				if (sign.getState() == state) {
					// Line Animation is 1-based: a value of 3 gives index 2, so the third line
					// shows the current loading frame. A value outside 1 to 4 throws
					// ArrayIndexOutOfBoundsException.
					int line = WarpSigns.cfg.getInt("Line Animation");
					line = line - 1;
					lines[line] = WarpSign.loading[sign.count];
				}
			}
			if (sign.getState() == SignState.Wartungen || sign.getState() == SignState.Offline) {
				lines[3] = "";
			}
			// Advances the frame once per call and wraps to 0; with 4 frames the count runs 0, 1,
			// 2, 3, 0.
			sign.count++;
			if (sign.count >= WarpSign.loading.length) {
				sign.count = 0;
			}
			return lines;

		} else {
			return getDefaultDesign(sign);
		}

	}

	public static String[] getDefaultDesign(Sign sign) {
		String line1;
		String line2;
		String line3;
		String line4;
		int size = sign instanceof BungeeSign ? ((BungeeSign) sign).getVisitor().getMaxPlayers() : ((WarpSign) sign).getSize();
		String group = sign instanceof BungeeSign ? ((BungeeSign) sign).getServerName() : ((WarpSign) sign).getGroup();
		
		World world = sign instanceof WarpSign ? Bukkit.getWorld(((WarpSign) sign).getLoc().getWorld().getName()) : null;
		if (sign instanceof WarpSign && world == null) {
			sign.setState(SignState.Offline);
		}
		
		// A warp sign whose world is not loaded counts no players.
		int players = sign instanceof BungeeSign ? ((BungeeSign) sign).getVisitor().getOnlinePlayers()
				: world == null ? 0 : world.getPlayers().size();
		
		// Switches to Full only when the count equals a nonzero size and the state is not Load,
		// Wartungen, Ingame or Offline; 10 of 10 while Online becomes Full, but 0 of 0 stays as it
		// is.
		if (players == size)
			if (players != 0)
				if (size != 0)
					if (sign.getState() != SignState.Load)
						if (sign.getState() != SignState.Wartungen)
							if (sign.getState() != SignState.Ingame)
								if (sign.getState() != SignState.Offline)
								{
									sign.setState(SignState.Full);
								}

		if (sign.getState() == SignState.Offline && sign.getState() == SignState.Wartungen) {
			line4 = "§a" + 0 + "/" + size;
		} else if (players <= players - 5 && players != players - 5) {
			line4 = (players - 1) + "/" + size;
		} else {
			// In the usual case the count is gold with a white slash, so 3 of 10 becomes
			// §a§63§f/§610.
			line4 = "§a§6" + players + "§f/§6" + size;
		}
		line1 = "- §b" + group + " §0-";
		line2 = sign.getState().getName();
		line3 = "";
		if (sign.getState() != SignState.Load && sign.getState() != SignState.Wartungen) {
			line3 = sign.getName();
		} else {
			line3 = WarpSign.loading[sign.count];
		}
		// Load, Offline and Wartungen signs hide the count.
		if (sign.getState() == SignState.Load || sign.getState() == SignState.Offline
				|| sign.getState() == SignState.Wartungen) {
			line4 = "";
		}
		sign.count++;
		if (sign.count >= WarpSign.loading.length) {
			sign.count = 0;
		}
		return new String[] { line1, line2, line3, line4 };
	}

	/**
	 * Resolves each AnimationState entry through SignCommand.getState. Entries that resolve to
	 * null are logged and skipped, so an empty or fully unknown list turns off the animation line.
	 */
	public static ArrayList<SignState> getAnimationsStates() {
		ArrayList<SignState> states = new ArrayList<SignState>();

		for (String stateName : WarpSigns.cfg.getStringList("AnimationState")) {
			SignState state = SignCommand.getState(stateName);
			if (state != null) {
				states.add(state);
			} else {
				System.out.println("[ServerSigns] Error: SignStates " + stateName +  " not found!");
			}
		}
		return states;
	}

	/**
	 * Translates & color codes first and then fills the placeholders; &a%online%/%max% for 3 of 10
	 * players becomes §a3/10.
	 */
	public static String replace(Sign sign, String text) {
		return ChatColor.translateAlternateColorCodes('&', text)
				.replace("%group%", getGroup(sign))
				.replace("%state%", sign.getState().getName())
				.replace("%name%", sign.getName())
				.replace("%online%", getOnline(sign))
				.replace("%max%", getSize(sign));
	}

	/**
	 * Treats any sign that is not a WarpSign as a BungeeSign.
	 */
	private static String getGroup(Sign sign) {
		if (sign instanceof WarpSign) {
			return ((WarpSign) sign).getGroup();
		} else {
			return ((BungeeSign) sign).getServerName();
		}
		
	}

	/**
	 * Passes Bungee signs to getOnlineOnServer. For a warp sign it counts the players in the world
	 * of that name and may set Full when the count equals the sign's size.
	 */
	public static String getOnline(Sign s) {
		WarpSign sign = null;
		if (s instanceof BungeeSign){return getOnlineOnServer((BungeeSign) s);}
		if (s instanceof WarpSign) {
			sign = (WarpSign) s;
		}

		String line = "";
		World world = Bukkit.getWorld(sign.getLoc().getWorld().getName());
		int players = world == null ? 0 : world.getPlayers().size();
		// An Offline or Maintenance sign is not switched to Full.
		if (players == sign.getSize() && sign.getState() != SignState.Offline && sign.getState() != SignState.Wartungen) {
			sign.setState(SignState.Full);
		}
		// A world that is not loaded, an Offline and a Maintenance sign all show 0.
		if (world == null || sign.getState() == SignState.Offline || sign.getState() == SignState.Wartungen)
			line = "0";
		else
			line = "" + players;
		return line;
	}




	private static String getOnlineOnServer(BungeeSign sign) {
		String line = "";
		// An Offline or Maintenance sign shows 0 and is not switched to Full.
		if (sign.getState() == SignState.Offline || sign.getState() == SignState.Wartungen)
			line = "0";
		else {
			int players = sign.getVisitor().getOnlinePlayers();
			if (players == sign.getVisitor().getMaxPlayers()) {
				sign.setState(SignState.Full);
			}
			line = "" + players;
		}
		return line;
	}

	public static String getSize(Sign s) {
		WarpSign sign = null;
		if (s instanceof BungeeSign){return getSizeOnServer((BungeeSign) s);}
		if (s instanceof WarpSign) 
			sign = (WarpSign) s;
		String line = "";
		if (Bukkit.getWorld(sign.getLoc().getWorld().getName()) == null && sign.getState() == SignState.Offline
				&& sign.getState() == SignState.Wartungen)
			line = sign.getSize() + "";
		else
			line = sign.getSize() + "";
		return line;
	}

	private static String getSizeOnServer(BungeeSign sign) {
		String line = "";
		if (sign.getState() == SignState.Offline && sign.getState() == SignState.Wartungen)
			line = sign.getVisitor().getMaxPlayers() + "";
		else
			line = sign.getVisitor().getMaxPlayers() + "";
		return line;
	}

	/**
	 * Returns how many characters the matching line has besides text; a line of Players: %online%
	 * (17 chars) with %online% (8) gives 9. text must occur in some line.
	 */
	public static int getLenght(String text) {
		String line = getLine(text);
		int stringLenght = text.length();
		return line.length() - stringLenght;
	}

	/**
	 * Returns true when any placeholder occurs in two or more of the four configured lines.
	 */
	public static boolean isInAnotherLine() {
		ArrayList<String> anotherLine = new ArrayList<String>();
		for (String placeHolder : placeHolders) {
			boolean isLine = false;
			boolean isAnotherLine = false;
			if (WarpSigns.cfg.getString("Line 1").contains(placeHolder)) 
				isLine = true;
			// The else binds to the inner if, so the first matching line sets isLine and any later
			// match sets isAnotherLine.
			if (WarpSigns.cfg.getString("Line 2").contains(placeHolder)) 
				if(isLine) isAnotherLine = true;
			else isLine = true;
			
			if (WarpSigns.cfg.getString("Line 3").contains(placeHolder)) 
				if(isLine) isAnotherLine = true;
			else isLine = true;
			
			if (WarpSigns.cfg.getString("Line 4").contains(placeHolder)) 
				if(isLine) isAnotherLine = true;
			else isLine = true;
			
			
			if (isAnotherLine) {
				anotherLine.add(placeHolder);
			}
		}
		if (!anotherLine.isEmpty()) {
			return true;
		}
		return false;

	}

}
