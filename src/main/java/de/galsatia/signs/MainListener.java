/*
 * Handles block-break, right-click, join and quit events for the registered server and world signs
 * kept in WarpSigns.ServerSigns. Breaking a registered sign is cancelled. While a setup command
 * waits for a sign choice, the setup player's break picks that sign instead. Right-clicking a
 * registered sign checks its state, then its whitelist and bans, then a per-player delay, and then
 * teleports to a warp sign's location or connects through a bungee sign. Setup state lives in
 * static fields of SetWarpSignCommand and SetBungeeSignCommand; this listener advances that state,
 * clears it on conflict, and clears it when the setup player quits.
 */
package de.galsatia.signs;

import de.galsatia.signs.commands.SetBungeeSignCommand;
import de.galsatia.signs.commands.SetWarpSignCommand;
import de.galsatia.signs.language.LanguageManager;
import de.galsatia.signs.supported.SupportedPlugins;
import de.galsatia.signs.updater.Updater;
import de.galsatia.signs.utils.SignState;
import de.galsatia.signs.utils.TimeHelper;
import de.galsatia.signs.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldLoadEvent;

/**
 * Instance fields hold only per-player click state; all sign, config and ban data is read from
 * static fields of WarpSigns.
 */
public class MainListener implements Listener {

	/**
	 * One join delay timer for each player, by UUID.
	 */
	private HashMap<UUID, TimeHelper> times = new HashMap<UUID, TimeHelper>();

	/**
	 * The registered-sign check and the setup checks run one after the other, so one break can be
	 * handled by both.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		// A sign matches by location or by block. A match cancels the break for every player, but
		// only operators are told how to remove it. The loop keeps going after a match.
		for (Sign sign : WarpSigns.ServerSigns) {
			// Kein Block !
			if (!sign.getSign().getLocation().equals(b.getLocation())
					&& !sign.getSign().getBlock().equals(b)) {
				continue;
			}
			e.setCancelled(true);
			if (e.getPlayer().isOp()) {
				e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("removeItMSG"));
			}
		}

		// Both commands waiting for a break at once counts as a conflict, and an operator's break
		// clears both setups. This branch does not cancel the break itself.
		if (SetWarpSignCommand.isSetupBreak && SetBungeeSignCommand.isSetupBreak && e.getPlayer().isOp()) {
			e.getPlayer().sendMessage(WarpSigns.prefix + "Fatal Error: Try again");
			SetWarpSignCommand.isSetup = false;
			SetWarpSignCommand.isSetupBreak = false;
			SetWarpSignCommand.setupSign = null;
			SetWarpSignCommand.setupPlayer = null;

			SetBungeeSignCommand.isSetupBreak = false;
			SetBungeeSignCommand.setupSign = null;
			SetBungeeSignCommand.setupPlayer = null;
			return;
		}

		// Only the player who started warp setup can pick a sign. Breaks by other players reach
		// the return uncancelled. This relies on setupPlayer being set whenever isSetupBreak is
		// true.
		if (SetWarpSignCommand.isSetupBreak) {
			if (SetWarpSignCommand.setupPlayer.getUniqueId().equals(e.getPlayer().getUniqueId())) {
				// The break is cancelled before any check, so the chosen sign, or any other block
				// the setup player hits, stays in place.
				e.setCancelled(true);
				if (!Utils.isSign(b)) {
					e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("breakSign"));
					return;
				}

				// The cast runs only after Utils.isSign has accepted the block.
				org.bukkit.block.Sign s = (org.bukkit.block.Sign) b.getState();

				// A location that already holds a registered sign cannot be chosen again.
				if (isAlreadyUse(s)) {
					e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("signInUse"));
					return;
				}
				// Schild wurde gewählt
				SetWarpSignCommand.setupSign.setSign(s);
				// Setting isSetup and clearing isSetupBreak moves warp setup on to its next step.
				SetWarpSignCommand.isSetup = true;
				SetWarpSignCommand.isSetupBreak = false;
				e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("goToStart"));
			}
			return;
		}

		// Same rules as the warp branch: only the setup player's break is cancelled and used.
		if (SetBungeeSignCommand.isSetupBreak) {
			if (SetBungeeSignCommand.setupPlayer.getUniqueId().equals(e.getPlayer().getUniqueId())) {
				e.setCancelled(true);
				if (!Utils.isSign(b)) {
					e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("breakSign"));
					return;
				}

				org.bukkit.block.Sign s = (org.bukkit.block.Sign) b.getState();

				if (isAlreadyUse(s)) {
					e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("signInUse"));
					return;
				}
				// Schild wurde gewählt
				SetBungeeSignCommand.setupSign.setSign(s);
				// Bungee setup has no later step: once the sign is stored, addSign finishes
				// registration for this player.
				SetBungeeSignCommand.isSetupBreak = false;
				SetBungeeSignCommand.addSign(e.getPlayer());
			}
			return;
		}
	}

	/**
	 * Matches by location only, not by block as onBreak does. An empty sign list gives false.
	 */
	private boolean isAlreadyUse(org.bukkit.block.Sign sign) {
		for (Sign registered : WarpSigns.ServerSigns) {
			if (registered.getSign().getLocation().equals(sign.getLocation()))
				return true;
		}
		return false;
	}

	private ArrayList<Player> used = new ArrayList<Player>();

	/**
	 * Only right-clicks on sign blocks are handled. Every registered sign at the clicked location
	 * is processed.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		Block b = e.getClickedBlock();
		Player p = e.getPlayer();
		if (!Utils.isSign(b)) {
			return;
		}

		for (Sign sign : WarpSigns.ServerSigns) {

			// warpSign stays null for other sign types. That puts "server" into messages and skips
			// the whitelist, ban and teleport steps.
			WarpSign warpSign = null;

			if (sign instanceof WarpSign) {
				warpSign = (WarpSign) sign;
			}
			if (sign.getSign().getLocation().equals(b.getLocation())) {

				// Takes the player off used 10 ticks later. This is scheduled on every click of a
				// registered sign, before any state check.
				Bukkit.getScheduler().runTaskLater(WarpSigns.instance, new Runnable() {

					@Override
					public void run() {
						used.remove(p);
					}
				}, 10L);

				// States are checked in the order Load, Wartungen, Full, Offline, Ingame. Each
				// sends its own config message with %worldOrServer% filled in and ends the
				// handler.
				if (sign.getState() == SignState.Load) {
					if (WarpSigns.cfg.getBoolean("PlaySignSound"))
						onSound(p);
					if (WarpSigns.cfg.getBoolean("SendErrorMessage"))
						p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&',
								WarpSigns.cfg.getString("ServerLoading").replace("%worldOrServer%",
										warpSign != null ? "world" : "server")));
					return;
				} else if (sign.getState() == SignState.Wartungen) {
					// A whitelisted player gets no message on a Wartungen warp sign, but still
					// cannot enter, because canJoin requires Online.
					if (warpSign != null && warpSign.playerWithlist.contains(p.getUniqueId().toString())) {
						// player ist erlaubt, keine Meldung
						return;
					}
					if (WarpSigns.cfg.getBoolean("PlaySignSound"))
						onSound(p);
					if (WarpSigns.cfg.getBoolean("SendErrorMessage"))
						p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&',
								WarpSigns.cfg.getString("ServerWartung").replace("%worldOrServer%",
										warpSign != null ? "world" : "server")));
					return;
				} else if (sign.getState() == SignState.Full) {
					if (WarpSigns.cfg.getBoolean("PlaySignSound"))
						onSound(p);
					if (WarpSigns.cfg.getBoolean("SendErrorMessage"))
						p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&',
								WarpSigns.cfg.getString("ServerFull").replace("%worldOrServer%",
										warpSign != null ? "world" : "server")));
					return;
				} else if (sign.getState() == SignState.Offline) {
					if (WarpSigns.cfg.getBoolean("PlaySignSound"))
						onSound(p);
					if (WarpSigns.cfg.getBoolean("SendErrorMessage"))
						p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&',
								WarpSigns.cfg.getString("ServerOffline").replace("%worldOrServer%",
										warpSign != null ? "world" : "server")));
					return;
				} else if (sign.getState() == SignState.Ingame) {
					if (WarpSigns.cfg.getBoolean("PlaySignSound"))
						onSound(p);
					if (WarpSigns.cfg.getBoolean("SendErrorMessage"))
						p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&',
								WarpSigns.cfg.getString("ServerIngame").replace("%worldOrServer%",
										warpSign != null ? "world" : "server")));
					return;
				} else if (warpSign != null) {
					if (warpSign.isWithlist) {
						// On a whitelist warp sign, a player who is not listed is refused with
						// ServerNoPermission.
						if (!warpSign.playerWithlist.contains(p.getUniqueId().toString())
								&& !(warpSign.getState() == SignState.Wartungen)) {
							if (WarpSigns.cfg.getBoolean("PlaySignSound"))
								onSound(p);
							if (WarpSigns.cfg.getBoolean("SendErrorMessage"))
								p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&', WarpSigns.cfg
										.getString("ServerNoPermission").replace("%worldOrServer%", warpSign != null ? "world" : "server")));
							return;
						}
					}
				}

				// Ban entries are keyed "<signName>.<player UUID>" and hold an expiry time in
				// milliseconds. An expired entry is deleted, here and from the sign, and the file
				// saved, then the click goes on. Any exception here is swallowed, so the click
				// still proceeds.
				try {
					if (warpSign != null) {
						if (WarpSigns.yBannedPlayers.get(warpSign.getName() + "." + p.getUniqueId().toString()) != null) {
							if (WarpSigns.yBannedPlayers.getLong(warpSign.getName() + "." + p.getUniqueId().toString()) >= System.currentTimeMillis()) {
								String msg = WarpSigns.cfg.getString("ServerKick");
								if (WarpSigns.cfg.getBoolean("SendErrorMessage"))
									p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&', msg));
								if (WarpSigns.cfg.getBoolean("PlaySignSound"))
									onSound(p);
								return;
							} else {
								WarpSigns.yBannedPlayers.set(warpSign.getName() + "." + p.getUniqueId().toString(), null);
								warpSign.bannedPlayers.remove(p.getUniqueId().toString());
								try {
									WarpSigns.yBannedPlayers.save(WarpSigns.fileBannedPlayers);
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				} catch (Exception e1) {
				}

				// canJoin repeats the whitelist, Online and ban checks. It relies on expired bans
				// having just been removed above.
				if (canJoin(sign, p)) {

					// The delay is multiplied by 500 below, so the default 2 gives hasElapsed 1000
					// and a JoinDelay of 6 gives 3000.
					int delay = 2;

					// A missing JoinDelay key keeps the default of 2.
					if (WarpSigns.cfg.get("JoinDelay") != null) {
						delay = WarpSigns.cfg.getInt("JoinDelay");
					}

					// Each player has a timer of their own, reset after their successful join, so
					// one player's join does not hold back another's.
					TimeHelper time = times.computeIfAbsent(p.getUniqueId(), uuid -> new TimeHelper());
					// While the delay has not elapsed, the click does nothing and sends no
					// message.
					if (time.hasElapsed(delay * 500L)) {

						// Supported plugins hear about the click before the player is moved.
						SupportedPlugins.onClickSign(p, sign);

						if (warpSign != null) {
							p.teleport(warpSign.getLoc());
							for (Player allp : Bukkit.getOnlinePlayers()) {
								// The join message goes only to players in the target world, and
								// only for game warp signs.
								if (warpSign.isGame
										&& allp.getWorld().getName().equals(warpSign.getLoc().getWorld().getName())) {
									allp.sendMessage(WarpSigns.prefix + "§a-> §e" + p.getName() + LanguageManager.translate("joinMSG"));
								}
							}
						} else {
							// A sign that is neither a warp nor a bungee sign passes the checks
							// but moves the player nowhere.
							if (sign instanceof BungeeSign) {
								BungeeSign bungeeSign = (BungeeSign) sign;
								bungeeSign.connectToServer(p);
							}
						}
						// The timer is reset only after an allowed join, so refused or too-early
						// clicks do not restart the wait.
						time.resetTimer();
					}
				}
			}
		}
	}

	/**
	 * A warp sign needs the whitelist check, the Online state and no ban entry. Any other sign
	 * needs only Online.
	 */
	public boolean canJoin(Sign sign, Player p) {
		if (sign instanceof WarpSign) {
			WarpSign s = (WarpSign) sign;
			if (isWhitelist(s, p)) {
				if (s.getState() == SignState.Online) {
					// Any ban entry refuses, even an expired one. Expired entries count as gone
					// only once onInteract has removed them.
					if (WarpSigns.yBannedPlayers.get(s.getName() + "." + p.getUniqueId().toString()) == null) {
						// erfolgreich! du kannst nun zum Server/Welt joinen
						return true;
					}
				}
			}
		} else {
			if (sign.getState() == SignState.Online) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Gives the same result as canJoin for warp signs.
	 */
	public boolean canTeleport(WarpSign sign, Player p) {

		// Guckt ob Player auf der Whitelist ist
		if (isWhitelist(sign, p)) {
			// Guckt ob Sign auf Ingame, Offline, Voll, Wartungen oder Loading steht

			if (sign.getState() == SignState.Ingame || sign.getState() == SignState.Offline || sign.getState() == SignState.Full
					|| sign.getState() == SignState.Wartungen || sign.getState() == SignState.Load) {
				// The five blocking states give false. Any state that is neither these nor Online
				// also reaches the final false.
				return false;

			} else if (sign.getState() == SignState.Online) {
				// Wenn Status "Online" ist
				if (WarpSigns.yBannedPlayers.get(sign.getName() + "." + p.getUniqueId().toString()) != null) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * When the whitelist is off, everyone passes. Entries are compared by player UUID, in the text
	 * form UUIDFetcher gives.
	 */
	public boolean isWhitelist(WarpSign sign, Player p) {
		// With the whitelist on and an empty list, every player is refused.
		if (sign.isWithlist) {
			if (!sign.playerWithlist.contains(p.getUniqueId().toString())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The sound name depends on the server version: 1.8 uses ANVIL_BREAK and the later listed
	 * versions use BLOCK_ANVIL_BREAK. A version not listed only gets a log line. If valueOf throws
	 * because a name is missing, the catch logs the same line. Volume is 2 and pitch is 3.
	 */
	public void onSound(Player p) {
		try {
			if (Utils.is1_8Version()) {
				p.playSound(p.getLocation(), Sound.valueOf("ANVIL_BREAK"), 2, 3);
			} else if (Utils.is1_9Version()) {
				p.playSound(p.getLocation(), Sound.valueOf("BLOCK_ANVIL_BREAK"), 2, 3);
			} else if (Utils.is1_10Version()) {
				p.playSound(p.getLocation(), Sound.valueOf("BLOCK_ANVIL_BREAK"), 2, 3);
			} else if (Utils.is1_11Version()) {
				p.playSound(p.getLocation(), Sound.valueOf("BLOCK_ANVIL_BREAK"), 2, 3);
			} else if (Utils.is1_12Version()) {
				p.playSound(p.getLocation(), Sound.valueOf("BLOCK_ANVIL_BREAK"), 2, 3);
			} else if (Utils.is1_13Version()) {
				p.playSound(p.getLocation(), Sound.valueOf("BLOCK_ANVIL_BREAK"), 2, 3);
			} else if (Utils.is1_14Version()) {
				p.playSound(p.getLocation(), Sound.valueOf("BLOCK_ANVIL_BREAK"), 2, 3);
			} else if (Utils.is1_15Version()) {
				p.playSound(p.getLocation(), Sound.valueOf("BLOCK_ANVIL_BREAK"), 2, 3);
			} else if (Utils.is1_15Version()) {
				p.playSound(p.getLocation(), Sound.valueOf("BLOCK_ANVIL_BREAK"), 2, 3);
			} else {
				System.out.println("[ServerSigns] Can not play Sound!");
			}
		} catch (Exception e) {
			System.out.println("[ServerSigns] Can not play Sound!");
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (e.getPlayer().isOp()) {

			try {
				if (Updater.isUpdateAvailable()) {
					// The messages are sent from a new thread after 50 ms. An interrupted sleep
					// still sends them.
					new Thread(() -> {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("updateFind"));
						e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("updateFind2"));
					}).start();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// A null MCversion sends two warnings, to operators only.
			if (WarpSigns.MCversion == null) {
				e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("errorVersion"));
				e.getPlayer().sendMessage(WarpSigns.prefix + LanguageManager.translate("errorVersion2"));
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {

	}

	@EventHandler
	public void onWorldLoad(WorldLoadEvent e) {

	}

	/**
	 * The setup player is matched by name here, not by UUID as in onBreak. Clearing that command's
	 * setup lets another player start a new one.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		if (SetWarpSignCommand.isSetupBreak) {
			if (SetWarpSignCommand.setupPlayer.getName().equals(e.getPlayer().getName())) {
				SetWarpSignCommand.setupPlayer = null;
				SetWarpSignCommand.isSetup = false;
				SetWarpSignCommand.isSetupBreak = false;
				SetWarpSignCommand.setupSign = null;
			}
		}
		if (SetBungeeSignCommand.isSetupBreak) {
			if (SetBungeeSignCommand.setupPlayer.getName().equals(e.getPlayer().getName())) {
				SetBungeeSignCommand.isSetupBreak = false;
				SetBungeeSignCommand.setupSign = null;
				SetBungeeSignCommand.setupPlayer = null;
			}
		}
	}

}
