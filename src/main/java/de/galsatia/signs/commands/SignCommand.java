/*
 * Runs the /sign admin command for players and the console, and offers tab completion for sign
 * state names. onCommand checks the sign.signcmd permission and whether WarpSigns.MCversion is
 * set, then dispatches args[0] to one handler per subcommand. Each handler takes the player, or
 * null from the console, plus an isConsol flag that decides where replies go. Handlers read and
 * change static state on WarpSigns: the ServerSigns list, signs found by name through getSign, and
 * the banned-players YAML. Sign changes are written with save(), and bans are written to the YAML
 * file. While MCversion is null, update is the only subcommand that runs; checkForSign keeps the
 * WarpSign-only handlers away from BungeeSigns.
 */
package de.galsatia.signs.commands;

import de.galsatia.signs.BungeeSign;
import de.galsatia.signs.Sign;
import de.galsatia.signs.WarpSign;
import de.galsatia.signs.WarpSigns;
import de.galsatia.signs.language.LanguageManager;
import de.galsatia.signs.updater.OldUpdater;
import de.galsatia.signs.utils.SignState;
import de.galsatia.signs.utils.UUIDFetcher;
import de.galsatia.signs.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

/**
 * Implements both TabExecutor callbacks and keeps no fields, so every change it makes lands in
 * static state on WarpSigns and LanguageManager or on the sign objects themselves.
 */
public class SignCommand implements TabExecutor {
    /**
     * Dispatches /sign by sender type. The checks are ordered so that args[0] is read only after
     * the empty-args and missing-version cases have returned. Every path ends in false, which
     * Bukkit treats as a failed command and answers with the command's usage text, if one is
     * defined.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The prefix is read once and put in front of almost every reply below.
        String prefix = WarpSigns.prefix;
        if(sender instanceof Player) {
            Player p = (Player) sender;
            // Players need sign.signcmd for any subcommand; the console branch further down has no
            // permission check at all.
            if(p.hasPermission("sign.signcmd")) {
                // With no arguments and a known version, the player gets a help list of ten
                // subcommands; support, which is accepted below, is not among them, and neither is
                // update.
                if(args.length == 0 && WarpSigns.MCversion != null) {
                    p.sendMessage(prefix + "§a§lServersigns by Quill" );
                    p.sendMessage(prefix + "§e§lVersion: " +WarpSigns.version);
                    // pleaseUse is a translated lead-in that the following green command lines
                    // complete.
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse"));

                    p.sendMessage(prefix + "§2/sign signs");
                    p.sendMessage(prefix + "§2/sign setstate");
                    p.sendMessage(prefix + "§2/sign setalwaystate");
                    p.sendMessage(prefix + "§2/sign whitelist");
                    p.sendMessage(prefix + "§2/sign setsize");
                    p.sendMessage(prefix + "§2/sign setGame");
                    p.sendMessage(prefix + "§2/sign teleport");
                    p.sendMessage(prefix + "§2/sign setBanned");
                    p.sendMessage(prefix + "§2/sign kick");
                    p.sendMessage(prefix + "§2/sign language");
                    return false;
                }else
                if(WarpSigns.MCversion == null && args.length == 0) {
                    p.sendMessage(prefix + LanguageManager.translate("errorVersion"));
                    p.sendMessage(prefix + LanguageManager.translate("errorVersion2"));
                    return false;
                }else
                if( WarpSigns.MCversion == null && args.length != 0 && args[0].equalsIgnoreCase("update")) {
                    setUpdate(p, args, false);
                    return false;
                }else
                if(WarpSigns.MCversion == null && args.length != 0) {
                    p.sendMessage(prefix + LanguageManager.translate("errorVersion"));
                    p.sendMessage(prefix + LanguageManager.translate("errorVersion2"));
                    return false;
                }else
                if(args[0].equalsIgnoreCase("teleport") || args[0].equalsIgnoreCase("tp")) {
                    // Teleport is player-only, so setTp takes no console flag.
                    setTp(p, args);
                }else
                if(args[0].equalsIgnoreCase("setstate")) {
                    // Player branches pass the real player and false; the handlers then send
                    // replies with p.sendMessage.
                    onSetState(p, args, false);
                }else
                if(args[0].equalsIgnoreCase("signs")) {
                    onSign(p, args, false);
                }else
                if(args[0].equalsIgnoreCase("whitelist")) {
                    onWithelist(p, args, false);
                }else
                if(args[0].equalsIgnoreCase("setalwaystate")) {
                    setAlwaysState(p, args, false);
                }else
                if(args[0].equalsIgnoreCase("setGame")) {
                    setGame(p, args, false);
                }else
                if(args[0].equalsIgnoreCase("setBanned")) {
                    setBanned(p, args, false);
                }else
                if(args[0].equalsIgnoreCase("setsize")) {
                    setSize(p, args, false);
                }else
                if(args[0].equalsIgnoreCase("kick")) {
                    setKick(p, args, false);
                }else
                if(args[0].equalsIgnoreCase("support")) {
                    // accepted, but does nothing
                }else
                if(args[0].equalsIgnoreCase("language")) {
                    setLanguage(p, args, false);
                }else{
                    // Unknown subcommands get only the translated syntax hint.
                    p.sendMessage(prefix + LanguageManager.translate("syntax"));
                }
            }else{
                // The NoPerms text comes from WarpSigns.cfg and goes through
                // translateAlternateColorCodes, so a value like "&cNo" arrives with its colour
                // applied.
                p.sendMessage(WarpSigns.prefix + ChatColor.translateAlternateColorCodes('&', WarpSigns.cfg.getString("NoPerms")));
            }
        }else
        if(args.length == 0 && WarpSigns.MCversion == null) {
            Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("errorVersion"));
            Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("errorVersion2"));

            return false;
        }
        else if( WarpSigns.MCversion == null && args.length != 0 && args[0].equalsIgnoreCase("update")) {
            // Console calls pass null and true. Every handler tests both together as isConsol && p
            // == null to send its replies to the console sender.
            setUpdate(null, args, true);
            return false;
        }
        else if(WarpSigns.MCversion == null && args.length != 0) {
            Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("errorVersion"));
            Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("errorVersion2"));
            Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse"));
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign update");
            return false;
        }else
        if(args.length == 0 && WarpSigns.MCversion != null) {
            Bukkit.getConsoleSender().sendMessage(prefix + "§a§lServersigns by Quill" );
            Bukkit.getConsoleSender().sendMessage(prefix + "§e§lVersion: " +WarpSigns.version);
            Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse"));
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign signs");
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign setstate");
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign setalwaystate");
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign whitelist");
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign setsize");
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign setGame");
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign teleport");
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign setBanned");
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign kick");
            Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign language");
            return false;
        }else
        if(args[0].equalsIgnoreCase("teleport") || args[0].equalsIgnoreCase("tp")) {
            // The console cannot be teleported, so tp only prints onlyForPlayer; this message
            // carries no prefix.
            Bukkit.getConsoleSender().sendMessage(LanguageManager.translate("onlyForPlayer"));
        }else
        if(args[0].equalsIgnoreCase("setstate")) {
            onSetState(null, args, true);
        }else
        if(args[0].equalsIgnoreCase("signs")) {
            onSign(null, args, true);
        }else
        if(args[0].equalsIgnoreCase("whitelist")) {
            onWithelist(null, args, true);
        }else
        if(args[0].equalsIgnoreCase("setalwaystate")) {
            setAlwaysState(null, args, true);
        }else
        if(args[0].equalsIgnoreCase("setGame")) {
            setGame(null, args, true);
        }else
        if(args[0].equalsIgnoreCase("setBanned")) {
            setBanned(null, args, true);
        }else
        if(args[0].equalsIgnoreCase("setsize")) {
            setSize(null, args, true);
        }else
        if(args[0].equalsIgnoreCase("kick")) {
            setKick(null, args, true);
        }else
        if(args[0].equalsIgnoreCase("language")) {
            setLanguage(null, args, true);
        }else{
            // Support has no console case, so from the console it falls through to this syntax
            // hint.
            Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("syntax"));
        }
        // Reached after any dispatched handler; the handlers' own return values are ignored.
        return false;
    }
    /**
     * Fills the %name% placeholder of the signNotFound text with the name the sender typed; for
     * "lobby", the message names lobby.
     */
    public String signNotFound(String name) {
        return LanguageManager.translate("signNotFound").replace("%name%", name);
    }
    /**
     * Examples: "load" and "LOADING" return Load, and "maintenance" returns Wartungen. "Open"
     * returns whichever state has that real name, ignoring case, or null if none has it. Callers
     * answer null by listing every real name.
     */
    public static SignState getState(String state) {
        // a few aliases map to fixed states, everything else is matched by its display name
        if(state.equalsIgnoreCase("Loading...") || state.equalsIgnoreCase("Loading") || state.equalsIgnoreCase("Load")) {
            return SignState.Load;
        }
        if(state.equalsIgnoreCase("Maintenance") || state.equalsIgnoreCase("Wartungen")) {
            return SignState.Wartungen;
        }else{
            // The fallback compares display names, so any name that setstate list prints is
            // accepted back here.
            for (SignState signState : SignState.values()) {
                if (signState.getRealName().equalsIgnoreCase(state)) {
                    return signState;
                }
            }
        }
        return null;
    }
    /**
     * Handles /sign setstate list, all, or a sign name. args[1] picks the mode, so a sign
     * literally named list or all cannot be targeted by name. The new state is applied through
     * setState only, while setalwaystate also calls save().
     */
    public boolean onSetState(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            // A length of 1 means only "setstate" was typed.
            if(args.length == 1) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse"));
                Bukkit.getConsoleSender().sendMessage(prefix + "§c/sign setstate list");
                Bukkit.getConsoleSender().sendMessage(prefix + "§c/sign setstate <Name> <States>");
                Bukkit.getConsoleSender().sendMessage(prefix + "§c/sign setstate all <States>");
                return false;
            }else
            if(args[1].equalsIgnoreCase("list")) {
                for (SignState state : SignState.values()) {
                    Bukkit.getConsoleSender().sendMessage(prefix + state.getRealName());
                }
            }else
            if(args[1].equalsIgnoreCase("all")) {
                // args[2] must exist; "setstate all" alone has a length of 2 and is refused here.
                if(args.length <= 2) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setstate all <States>");
                    return false;
                }
                String pState = args[2];
                // An unknown state is answered with the list of valid names rather than an error
                // text.
                if(getState(pState) == null) {
                    for (SignState state : SignState.values()) {
                        Bukkit.getConsoleSender().sendMessage(prefix + state.getRealName());
                    }
                    return false;
                }
                // Applies to every entry of ServerSigns, warp and bungee signs alike, because
                // there is no checkForSign call here.
                for (Sign sign : WarpSigns.ServerSigns) {
                    sign.setState(getState(pState));
                }
                // The confirmation fills %mode% with the resolved real name, so input "load" is
                // reported under Load's real name.
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("allSignsModes").replace("%mode%", getState(pState).getRealName()));
            }else{
                if(args.length <= 2) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") +"/sign setstate <Name> <States>");
                    return false;
                }
                String pState = args[2];
                if(getState(pState) == null) {
                    for (SignState state : SignState.values()) {
                        Bukkit.getConsoleSender().sendMessage(prefix + state.getRealName());
                    }
                    return false;
                }
                // A null from getSign means that no sign has this name, and signNotFound is sent.
                if(WarpSigns.getSign(args[1]) != null) {
                    WarpSigns.getSign(args[1]).setState(getState(pState));
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("signUpdatet"));
                }else{
                    Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[1]));
                }
            }
        }else{
            // The player branch runs the same checks in the same order as the console branch,
            // sending replies to p.
            if(args.length == 1) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse"));
                p.sendMessage(prefix + "§c/sign setstate list");
                p.sendMessage(prefix + "§c/sign setstate <Name> <States>");
                p.sendMessage(prefix + "§c/sign setstate all <States>");
                return false;
            }else
            if(args[1].equalsIgnoreCase("list")) {
                for (SignState state : SignState.values()) {
                    p.sendMessage(prefix + state.getRealName());
                }
            }else
            if(args[1].equalsIgnoreCase("all")) {
                if(args.length <= 2) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setstate all <States>");
                    return false;
                }
                String pState = args[2];
                if(getState(pState) == null) {
                    for (SignState state : SignState.values()) {
                        p.sendMessage(prefix + state.getRealName());
                    }
                    return false;
                }
                for (Sign sign : WarpSigns.ServerSigns) {
                    sign.setState(getState(pState));
                }
                p.sendMessage(prefix + LanguageManager.translate("allSignsModes").replace("%mode%", getState(pState).getRealName()));
            }else{
                if(args.length <= 2) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") +"/sign setstate <Name> <States>");
                    return false;
                }
                String pState = args[2];
                if(getState(pState) == null) {
                    for (SignState state : SignState.values()) {
                        p.sendMessage(prefix + state.getRealName());
                    }
                    return false;
                }
                // The player branch looks up the named sign and then sets the state on every
                // ServerSigns entry that equals it.
                if(WarpSigns.getSign(args[1]) != null) {
                    Sign pSign = WarpSigns.getSign(args[1]);
                    for (Sign sign : WarpSigns.ServerSigns) {
                        if(sign.equals(pSign)) {
                            sign.setState(getState(pState));
                        }
                    }
                    p.sendMessage(prefix + LanguageManager.translate("signUpdatet"));
                }else{
                    p.sendMessage(prefix + signNotFound(args[1]));
                }
            }
            // The player branch returns here, so the trailing return is reached only from the
            // console branch.
            return false;
        }
        return false;
    }
    /**
     * Player-only. Teleports the sender to the block location of the named sign, whatever its
     * type; without a name the sender gets the usage line.
     */
    public boolean setTp(Player p, String[] args) {
        String prefix = WarpSigns.prefix;
        if(args.length == 1) {
            p.sendMessage(prefix + LanguageManager.translate("pleaseUse") +"/sign teleport <Name>");
            return false;
        }
        String signname = args[1];
        if(WarpSigns.getSign(signname) != null) {
            p.teleport(WarpSigns.getSign(signname).getSign().getLocation());
        }else{
            p.sendMessage(prefix + signNotFound(signname));
        }
        return false;
    }
    /**
     * Handles /sign signs list and remove <Name>. List groups warp signs, shown with their world,
     * and bungee signs, shown with their target server. Remove deletes the sign block, its stored
     * entry and its place in ServerSigns. Any other second word does nothing.
     */
    public boolean onSign(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            if(args.length == 1) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign signs List/Remove!");
                return false;
            }
            if(args[1].equalsIgnoreCase("list")) {
                // The non-empty test on ServerSigns decides between listing and the signsAreEmpty
                // text; the two typed lists come from getWarpSigns and getBungeeSigns.
                if(!WarpSigns.ServerSigns.isEmpty()) {
                    if(!WarpSigns.getWarpSigns().isEmpty()) {
                        Bukkit.getConsoleSender().sendMessage(prefix + "§eWarpSigns:");
                        for(WarpSign wsign : WarpSigns.getWarpSigns()) {
                            // Each warp sign line shows the sign's name and its block's world, for
                            // example "lobby World: world".
                            Bukkit.getConsoleSender().sendMessage(prefix+ "§a" + wsign.getName() + " §eWorld: §a" + wsign.getSign().getLocation().getWorld().getName());
                        }
                    }
                    if(!WarpSigns.getBungeeSigns().isEmpty()) {
                        Bukkit.getConsoleSender().sendMessage(prefix + "§eBungeeSigns:");
                        for(BungeeSign bsign : WarpSigns.getBungeeSigns()) {
                            Bukkit.getConsoleSender().sendMessage(prefix+ "§a" + bsign.getName() + " §eServer: §a" + bsign.getServerName());
                        }
                        // Returns early after the bungee list. With only warp signs, control falls
                        // through to the final return, which has the same result.
                        return false;
                    }
                }else{
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("signsAreEmpty"));
                }
            }else
            if(args[1].equalsIgnoreCase("remove")) {
                // Needs args[2]; "signs remove" alone has a length of 2.
                if(args.length == 2) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign signs remove <SignName>!");
                    return false;
                }
                if(!WarpSigns.ServerSigns.isEmpty()) {
                    if(WarpSigns.getSign(args[2]) != null) {
                        // clearSign gets the sign's block state and update() applies it to the
                        // world. setType(AIR) then removes the block itself, and every step
                        // fetches the sign again through getSign(args[2]).
                        WarpSigns.clearSign(WarpSigns.getSign(args[2]).getSign());
                        WarpSigns.getSign(args[2]).getSign().update();
                        WarpSigns.getSign(args[2]).getSign().getBlock().setType(Material.AIR);

                        removeStored(WarpSigns.getSign(args[2]));

                        WarpSigns.ServerSigns.remove(WarpSigns.getSign(args[2]));
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("signDelete"));
                    }else{
                        Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[2]));
                    }
                }else{
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("signsAreEmpty"));
                }
            }
        }else{
            // The player branch has the same subcommands and checks as the console branch, sending
            // replies to p.
            if(args.length == 1) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign signs List/Remove!");
                return false;
            }
            if(args[1].equalsIgnoreCase("list")) {
                if(!WarpSigns.ServerSigns.isEmpty()) {
                    if(!WarpSigns.getWarpSigns().isEmpty()) {
                        p.sendMessage(prefix + "§eWarpSigns:");
                        for(WarpSign wsign : WarpSigns.getWarpSigns()) {
                            p.sendMessage(prefix+ "§a" + wsign.getName() + " §eWorld: §a" + wsign.getSign().getLocation().getWorld().getName());
                        }
                    }
                    if(!WarpSigns.getBungeeSigns().isEmpty()) {
                        p.sendMessage(prefix + "§eBungeeSigns:");
                        for(BungeeSign bsign : WarpSigns.getBungeeSigns()) {
                            p.sendMessage(prefix+ "§a" + bsign.getName() + " §eServer: §a" + bsign.getServerName());
                        }
                        return false;
                    }
                }else{
                    p.sendMessage(prefix + LanguageManager.translate("signsAreEmpty"));
                }
            }else
            if(args[1].equalsIgnoreCase("remove")) {
                if(args.length == 2) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign signs remove <SignName>!");
                    return false;
                }
                if(!WarpSigns.ServerSigns.isEmpty()) {
                    if(WarpSigns.getSign(args[2]) != null) {
                        // Same order as the console branch: the block is cleared and set to air,
                        // the stored entry is removed, and the sign leaves ServerSigns last.
                        WarpSigns.clearSign(WarpSigns.getSign(args[2]).getSign());
                        WarpSigns.getSign(args[2]).getSign().update();
                        WarpSigns.getSign(args[2]).getSign().getBlock().setType(Material.AIR);

                        removeStored(WarpSigns.getSign(args[2]));

                        WarpSigns.ServerSigns.remove(WarpSigns.getSign(args[2]));
                        p.sendMessage(prefix + LanguageManager.translate("signDelete"));
                    }else{
                        p.sendMessage(prefix + signNotFound(args[2]));
                    }
                }else{
                    p.sendMessage(prefix + LanguageManager.translate("signsAreEmpty"));
                }
            }
        }
        return false;
    }
    /**
     * Drops the sign's stored entry: a bungee sign's from BungeeSigns.yml, a warp sign's from
     * WarpSigns.yml.
     */
    private void removeStored(Sign sign) {
        // BungeeSign.remove is an instance call keyed by getSignName, while WarpSign.remove is
        // static and keyed by getName.
        if(sign instanceof BungeeSign) {
            ((BungeeSign) sign).remove(((BungeeSign) sign).getSignName());
        }else{
            WarpSign.remove(sign.getName());
        }
    }
    /**
     * Handles /sign whitelist list, on, off, add and remove for warp signs. The isWithlist flag
     * and the playerWithlist entries live on the WarpSign, and each change is written with save().
     * Players are stored as the UUID string that UUIDFetcher.getUUID returns for the typed name.
     */
    public boolean onWithelist(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            if(args.length == 1) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist On/Off/Add/Remove/List!");
                return false;
            }
            if(args[1].equalsIgnoreCase("list")) {
                // List, on and off need the sign name in args[2]; add and remove also need a
                // player name in args[3].
                if(args.length == 2) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist list <SignName>!");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) != null) {
                    // checkForSign returns true for a BungeeSign after telling the sender.
                    // Returning here keeps the WarpSign cast on the next line from throwing
                    // ClassCastException for that type.
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    // An empty list reports whitelistIsEmpty and does not show the on/off flag.
                    if(!sign.playerWithlist.isEmpty()){
                        Bukkit.getConsoleSender().sendMessage(prefix+ "§bWhitelist: "+ (sign.isWithlist?"§aOn":"§cOff")+"§2!");
                        // The console lists the stored entries as they are, without turning UUIDs
                        // back into names.
                        for(String entry : sign.playerWithlist) {
                            Bukkit.getConsoleSender().sendMessage(prefix + "§a" + entry);
                        }
                        return false;
                    }else{
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("whitelistIsEmpty"));
                    }
                }else{
                    Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[2]));
                }
            }else
            if(args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("an") || args[1].equalsIgnoreCase("true")) {
                if(args.length == 2) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse")+"/sign whitelist on <SignName>!");
                    return false;
                }
                // The sign must exist before the type check; an unknown name gets signNotFound.
                if(WarpSigns.getSign(args[2]) != null) {
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    // The flag is set on the sign object first and then written by save().
                    sign.isWithlist = true;
                    sign.save();
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("whitelistOn"));
                }else{
                    Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[2]));
                }
            }else
            if(args[1].equalsIgnoreCase("off") || args[1].equalsIgnoreCase("aus") || args[1].equalsIgnoreCase("off")) {
                if(args.length == 2) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist off <SignName>!");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) != null) {
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    sign.isWithlist = false;
                    WarpSigns.getSign(args[2]).save();
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("whitelistOff"));
                }else{
                    Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[2]));
                }
            }else
            if(args[1].equalsIgnoreCase("add")) {
                // A length of 3 or less is refused, so four words are needed: whitelist add
                // <SignName> <Player>.
                if(args.length <= 3) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist add <SignName> <Player>!");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) != null) {
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    // The typed name is turned into a UUID string, which is what playerWithlist
                    // holds and what contains() compares.
                    String uuid = UUIDFetcher.getUUID(args[3]);
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    // A UUID that is already present is not added twice; the sender gets
                    // isInWhitelist and nothing is saved.
                    if(!sign.playerWithlist.contains(uuid)) {
                        sign.playerWithlist.add(uuid);
                        sign.save();
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("addWhitelist").replace("%name%", args[3]));
                    }else{
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("isInWhitelist").replace("%name%", args[3]));
                    }
                }else{
                    Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[2]));
                }
            }else
            if(args[1].equalsIgnoreCase("remove")) {
                if(args.length <= 3) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist remove <SignName> <Player>!");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) != null) {
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    String uuid = UUIDFetcher.getUUID(args[3]);
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    // Removal mirrors add: only a UUID that is present is removed and saved, and
                    // otherwise notInWhitelist is sent.
                    if(sign.playerWithlist.contains(uuid)) {
                        sign.playerWithlist.remove(uuid);
                        sign.save();
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("removeWhitelist").replace("%name%", args[3]));
                    }else{
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("notInWhitelist").replace("%name%", args[3]));
                    }
                }else{
                    Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[2]));
                }
            }
        }else{
            // The player branch runs the same checks in the same order as the console branch,
            // sending replies to p.
            if(args.length == 1) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist On/Off/Add/Remove/List!");
                return false;
            }
            if(args[1].equalsIgnoreCase("list")) {
                if(args.length == 2) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist list <SignName>!");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) != null) {
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    if(!sign.playerWithlist.isEmpty()){
                        p.sendMessage(prefix+ "§bWhitelist: "+ (sign.isWithlist?"§aOn":"§cOff")+"§2!");
                        for(String player : sign.playerWithlist) {
                            // Players see names: each stored UUID is passed through
                            // UUIDFetcher.getName before it is shown.
                            p.sendMessage(prefix + "§a" + UUIDFetcher.getName(player));
                        }
                        return false;
                    }else{
                        p.sendMessage(prefix + LanguageManager.translate("whitelistIsEmpty"));
                    }
                }else{
                    p.sendMessage(prefix + signNotFound(args[2]));
                }
            }else
            if(args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("an") || args[1].equalsIgnoreCase("true")) {
                if(args.length == 2) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse")+"/sign whitelist on <SignName>!");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) != null) {
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    sign.isWithlist = true;
                    sign.save();
                    p.sendMessage(prefix + LanguageManager.translate("whitelistOn"));
                }else{
                    p.sendMessage(prefix + signNotFound(args[2]));
                }
            }else
            if(args[1].equalsIgnoreCase("off") || args[1].equalsIgnoreCase("aus") || args[1].equalsIgnoreCase("off")) {
                if(args.length == 2) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist off <SignName>!");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) != null) {
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    sign.isWithlist = false;
                    WarpSigns.getSign(args[2]).save();
                    p.sendMessage(prefix + LanguageManager.translate("whitelistOff"));
                }else{
                    p.sendMessage(prefix + signNotFound(args[2]));
                }
            }else
            if(args[1].equalsIgnoreCase("add")) {
                if(args.length <= 3) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist add <SignName> <Player>!");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) != null) {
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    String uuid = UUIDFetcher.getUUID(args[3]);
                    if(!sign.playerWithlist.contains(uuid)) {
                        sign.playerWithlist.add(uuid);
                        WarpSigns.getSign(args[2]).save();
                        p.sendMessage(prefix + LanguageManager.translate("addWhitelist").replace("%name%", args[3]));
                    }else{
                        p.sendMessage(prefix + LanguageManager.translate("isInWhitelist").replace("%name%", args[3]));
                    }
                }else{
                    p.sendMessage(prefix + signNotFound(args[2]));
                }
            }else
            if(args[1].equalsIgnoreCase("remove")) {
                if(args.length <= 3) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign whitelist remove <SignName> <Player>!");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) != null) {
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    String uuid = UUIDFetcher.getUUID(args[3]);
                    if(sign.playerWithlist.contains(uuid)) {
                        sign.playerWithlist.remove(uuid);
                        WarpSigns.getSign(args[2]).save();
                        p.sendMessage(prefix + LanguageManager.translate("removeWhitelist").replace("%name%", args[3]));
                    }else{
                        p.sendMessage(prefix + LanguageManager.translate("notInWhitelist").replace("%name%", args[3]));
                    }
                }else{
                    p.sendMessage(prefix + signNotFound(args[2]));
                }
            }
        }
        return false;
    }
    /**
     * Handles /sign setalwaystate <SignName> <State>. The state is checked before the sign is
     * looked up, so a bad state lists the valid names even when the sign does not exist. Works on
     * any sign type and persists through save().
     */
    public boolean setAlwaysState(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            if(args.length <= 2) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setalwaystate <SignName> <State>");
                return false;
            }
            String pState = args[2];
            if(getState(pState) == null) {
                for (SignState state : SignState.values()) {
                    Bukkit.getConsoleSender().sendMessage(prefix + state.getRealName());
                }
                return false;
            }
            // setAlwaysState is followed by save(). If the name matches no sign, signNotFound is
            // sent and nothing changes.
            if(WarpSigns.getSign(args[1]) != null) {
                WarpSigns.getSign(args[1]).setAlwaysState(getState(pState));
                WarpSigns.getSign(args[1]).save();
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("alwayUpdate"));
            }else{
                Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[1]));
            }
        }else{
            if(args.length <= 2) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setalwaystate <SignName> <State>");
                return false;
            }
            String pState = args[2];
            if(getState(pState) == null) {
                for (SignState state : SignState.values()) {
                    p.sendMessage(prefix + state.getRealName());
                }
                return false;
            }
            if(WarpSigns.getSign(args[1]) != null) {
                WarpSigns.getSign(args[1]).setAlwaysState(getState(pState));
                WarpSigns.getSign(args[1]).save();
                p.sendMessage(prefix + LanguageManager.translate("alwayUpdate"));
            }else{
                p.sendMessage(prefix + signNotFound(args[1]));
            }
        }
        return false;
    }
    /**
     * Handles /sign setGame <SignName> <On/Off> for warp signs by setting isGame and saving. The
     * sign's existence and type are checked before the value word is read.
     */
    public boolean setGame(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            if(args.length <= 2) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setGame <SignName> <On/Off>");
                return false;
            }
            if(WarpSigns.getSign(args[1]) == null) {
                Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[1]));
                return false;
            }
            if(checkForSign(WarpSigns.getSign(args[1]), p))
                return false;
            WarpSign sign = (WarpSign) WarpSigns.getSign(args[1]);
            // On, an and true set the flag, and off, aus and false clear it. Any other word
            // changes nothing and sends no reply.
            if(args[2].equalsIgnoreCase("on") || args[2].equalsIgnoreCase("an") || args[2].equalsIgnoreCase("true")) {
                sign.isGame = true;
                WarpSigns.getSign(args[1]).save();
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("setGameOn"));
            }else if(args[2].equalsIgnoreCase("off") || args[2].equalsIgnoreCase("aus") || args[2].equalsIgnoreCase("false")) {
                sign.isGame = false;
                WarpSigns.getSign(args[1]).save();
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("setGameOff"));
            }
        }else{
            if(args.length <= 2 ) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setGame <SignName> <On/Off>");
                return false;
            }
            if(WarpSigns.getSign(args[1]) == null) {
                p.sendMessage(prefix + signNotFound(args[1]));
                return false;
            }
            if(checkForSign(WarpSigns.getSign(args[1]), p))
                return false;
            WarpSign sign = (WarpSign) WarpSigns.getSign(args[1]);
            if(args[2].equalsIgnoreCase("on") || args[2].equalsIgnoreCase("an") || args[2].equalsIgnoreCase("true")) {
                sign.isGame = true;
                WarpSigns.getSign(args[1]).save();
                p.sendMessage(prefix + LanguageManager.translate("setGameOn"));
            }else if(args[2].equalsIgnoreCase("off") || args[2].equalsIgnoreCase("aus") || args[2].equalsIgnoreCase("false")) {
                sign.isGame = false;
                WarpSigns.getSign(args[1]).save();
                p.sendMessage(prefix + LanguageManager.translate("setGameOff"));
            }
        }
        return false;
    }
    /**
     * Handles /sign setBanned list, add and remove for per-sign bans. A ban lives in two places:
     * the UUID in the sign's bannedPlayers set, and an expiry time in yBannedPlayers at
     * "<SignName>.<uuid>". Add and remove update both, then save the YAML to fileBannedPlayers.
     */
    public boolean setBanned(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            if(args.length <= 1) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse"));
                Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign setBanned list");
                Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign setBanned add");
                Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign setBanned remove");
                return false;
            }else
            if(args[1].equalsIgnoreCase("add")) {
                // Add needs five words, setBanned add <SignName> <Player> <Time>, so args.length
                // must be at least 5.
                if(args.length <= 4) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setBanned add <SignName> <Player> <Time>" );
                    return false;
                }
                if(WarpSigns.getSign(args[2]) == null) {
                    Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[2]));
                    return false;
                }else{
                    // Utils.isInt screens args[4] before Integer.valueOf parses it.
                    if(!Utils.isInt(args[4])) {
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("notInt"));
                        return false;
                    }else{
                        int time = Integer.valueOf(args[4]);
                        // Zero and negative times are refused here.
                        if(time <= 0) {
                            Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("intOverNull"));
                            return false;
                        }else{
                            // The type check runs only after the time is validated, so a bungee
                            // sign with a bad time reports notInt first.
                            if(checkForSign(WarpSigns.getSign(args[2]), p))
                                return false;
                            WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                            // Bans are keyed by UUID, so the set and the YAML are both searched by
                            // the fetched UUID, not by the typed name.
                            String uuid = UUIDFetcher.getUUID(args[3]);
                            // Both stores must be free of this UUID. A ban found in either one
                            // counts as existing and sends isInBannedList.
                            if(!sign.bannedPlayers.contains(uuid) && WarpSigns.yBannedPlayers.getString(args[2] + "."+uuid) == null) {
                                // If the player being banned is online under that name, they are
                                // moved to the sign's location at once.
                                if(Bukkit.getPlayer(args[3]) != null && Bukkit.getPlayer(args[3]).isOnline()) {
                                     Bukkit.getPlayer(args[3]).teleport(WarpSigns.getSign(args[2]).getSign().getLocation());
                                }
                                // The ban is kept as an absolute expiry in epoch milliseconds
                                // under the path "<SignName>.<uuid>". For example, 60 seconds at
                                // now = 1,000,000,000 stores 1,000,060,000. time * 1000 is
                                // computed in long, so a ban of months stays exact.
                                WarpSigns.yBannedPlayers.set(args[2] + "." +uuid, System.currentTimeMillis() + (time* 1000L));
                                sign.bannedPlayers.add(uuid);
                                Bukkit.getConsoleSender().sendMessage(prefix +LanguageManager.translate("banPlayer"));
                                // A failed YAML save only prints the stack trace. By then the
                                // in-memory set and the YAML object already hold the ban, and
                                // banPlayer has already been sent.
                                try {
                                    WarpSigns.yBannedPlayers.save(WarpSigns.fileBannedPlayers);
                                }catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("isInBannedList"));
                                return false;
                            }
                        }
                    }
                }
            }else
            if(args[1].equalsIgnoreCase("remove")) {
                if(args.length <= 3) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setBanned remove <SignName> <Player>");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) == null) {
                    Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[2]));
                    return false;
                }else{
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    String uuid = UUIDFetcher.getUUID(args[3]);
                    // getLong returns 0 for a missing path, so 0 means no stored ban and
                    // playerNoBanned is sent. Any other stored expiry, even one already passed, is
                    // removed.
                    if(WarpSigns.yBannedPlayers.getLong(args[2] + "." + uuid) != 0) {
                        WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                        // Setting the path to null deletes the key from the YAML before the file
                        // is saved.
                        WarpSigns.yBannedPlayers.set(args[2] + "."+uuid, null);
                        sign.bannedPlayers.remove(uuid);
                        try {
                            WarpSigns.yBannedPlayers.save(WarpSigns.fileBannedPlayers);
                        }catch(IOException e) {
                            e.printStackTrace();
                        }
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("entban"));
                    }else{
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("playerNoBanned"));
                        return false;
                    }
                }
            }else
            if(args[1].equalsIgnoreCase("list")) {
                if(args.length <= 2) {
                    Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setBanned list <SignName>");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) == null) {
                    Bukkit.getConsoleSender().sendMessage(prefix +  signNotFound(args[2]));
                    return false;
                }else{
                    // get on the sign name is null when no ban section exists under it, and that
                    // is reported as an empty ban list.
                    if(WarpSigns.yBannedPlayers.get(args[2]) == null) {
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("banListIsEmpty"));
                        return false;
                    }
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    // Console lines show the player's name from UUIDFetcher.getName and the
                    // remaining time in milliseconds, expiry minus now. For example, an expiry of
                    // 1,000,060,000 at a now of 1,000,030,000 prints Time: 30000; an expired ban
                    // shows a negative number.
                    for(String uuid : sign.bannedPlayers) {
                        Bukkit.getConsoleSender().sendMessage(prefix + "§2"+ UUIDFetcher.getName(uuid) + " Time: "+ (WarpSigns.yBannedPlayers.getLong(args[2] + "."+uuid) - System.currentTimeMillis()));
                    }
                }
            }
        }else{
            // The player branch has the same three subcommands and checks as the console branch;
            // it differs in list order and list output, as noted below.
            if(args.length <= 1 ) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse"));
                p.sendMessage(prefix + "§2/sign setBanned list");
                p.sendMessage(prefix + "§2/sign setBanned add");
                p.sendMessage(prefix + "§2/sign setBanned remove");
                return false;
            }else
            if(args[1].equalsIgnoreCase("add")) {
                if(args.length <= 4) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setBanned add <SignName> <Player> <Time>" );
                    return false;
                }
                if(WarpSigns.getSign(args[2]) == null) {
                    p.sendMessage(prefix + signNotFound(args[2]));
                    return false;
                }else{
                    if(!Utils.isInt(args[4])) {
                        p.sendMessage(prefix + LanguageManager.translate("notInt"));
                        return false;
                    }else{
                        int time = Integer.valueOf(args[4]);
                        if(time <= 0) {
                            p.sendMessage(prefix + LanguageManager.translate("intOverNull"));
                            return false;
                        }else{
                            if(checkForSign(WarpSigns.getSign(args[2]), p))
                                return false;
                            WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                            String uuid = UUIDFetcher.getUUID(args[3]);
                            if(!sign.bannedPlayers.contains(uuid) && WarpSigns.yBannedPlayers.getString(args[2] + "."+uuid) == null) {
                                if(Bukkit.getPlayer(args[3]) != null && Bukkit.getPlayer(args[3]).isOnline()) {
                                    Bukkit.getPlayer(args[3]).teleport(WarpSigns.getSign(args[2]).getSign().getLocation());
                                }
                                // Same expiry rule as the console branch: now plus time * 1000 in
                                // long arithmetic, so 60 seconds adds 60,000 ms, stored under
                                // "<SignName>.<uuid>".
                                WarpSigns.yBannedPlayers.set(args[2] + "." +uuid, System.currentTimeMillis() + (time* 1000L));
                                sign.bannedPlayers.add(uuid);
                                p.sendMessage(prefix +LanguageManager.translate("banPlayer"));
                                try {
                                    WarpSigns.yBannedPlayers.save(WarpSigns.fileBannedPlayers);
                                }catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                p.sendMessage(prefix + LanguageManager.translate("isInBannedList"));
                                return false;
                            }
                        }
                    }
                }
            }else
            if(args[1].equalsIgnoreCase("remove")) {
                if(args.length <= 3) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setBanned remove <SignName> <Player>");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) == null) {
                    p.sendMessage(prefix + signNotFound(args[2]));
                    return false;
                }else{
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                        return false;
                    String uuid = UUIDFetcher.getUUID(args[3]);
                    if(WarpSigns.yBannedPlayers.getLong(args[2] + "." + uuid) != 0) {
                        WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                        WarpSigns.yBannedPlayers.set(args[2] + "."+uuid, null);
                        sign.bannedPlayers.remove(uuid);
                        try {
                            WarpSigns.yBannedPlayers.save(WarpSigns.fileBannedPlayers);
                        }catch(IOException e) {
                            e.printStackTrace();
                        }
                        p.sendMessage(prefix + LanguageManager.translate("entban"));
                    }else{
                        p.sendMessage(prefix + LanguageManager.translate("playerNoBanned"));
                        return false;
                    }
                }
            }else
            if(args[1].equalsIgnoreCase("list")) {
                if(args.length <= 2) {
                    p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setBanned list <SignName>");
                    return false;
                }
                if(WarpSigns.getSign(args[2]) == null) {
                    p.sendMessage(prefix + signNotFound(args[2]));
                    return false;
                }else{
                    if(checkForSign(WarpSigns.getSign(args[2]), p))
                         return false;
                    WarpSign sign = (WarpSign) WarpSigns.getSign(args[2]);
                    // Here checkForSign and the cast run before the empty-section test, the
                    // reverse of the console order. A bungee sign with no bans therefore gets
                    // onlyForWarpSign here rather than banListIsEmpty.
                    if(WarpSigns.yBannedPlayers.get(args[2]) == null) {
                        p.sendMessage(prefix + LanguageManager.translate("banListIsEmpty"));
                        return false;
                    }
                    for(String uuid : sign.bannedPlayers) {
                        // Player lines show the raw UUID string, not a name, followed by the
                        // remaining milliseconds.
                        p.sendMessage(prefix + "§2"+ uuid + " Time: "+ (WarpSigns.yBannedPlayers.getLong(args[2] + "."+uuid) - System.currentTimeMillis()));
                    }
                }
            }
        }
        return false;
    }
    /**
     * Handles /sign setsize <SignName> <Size> for warp signs. The sign must exist and args[2] must
     * pass Utils.isInt. This method checks nothing else about the number before setPlayersize
     * receives it and the sign is saved.
     */
    public boolean setSize(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            if(args.length <= 2 ) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setsize <SignName> <Size>");
                return false;
            }
            if(WarpSigns.getSign(args[1]) == null) {
                Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[1]));
                return false;
            }
            if(!Utils.isInt(args[2])) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("notInt"));
                return false;
            }
            // The size is parsed before the type check, so a bungee sign with a numeric size still
            // ends at onlyForWarpSign.
            int size = Integer.valueOf(args[2]);
            if(checkForSign(WarpSigns.getSign(args[1]), p))
                return false;
            WarpSign sign = (WarpSign) WarpSigns.getSign(args[1]);
            sign.setPlayersize(size);
            sign.save();
            Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("sizeChange"));
        }else{
            if(args.length <= 2 ) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign setsize <SignName> <Size>");
                return false;
            }
            if(WarpSigns.getSign(args[1]) == null) {
                p.sendMessage(prefix + signNotFound(args[1]));
                return false;
            }
            if(!Utils.isInt(args[2])) {
                p.sendMessage(prefix + LanguageManager.translate("notInt"));
                return false;
            }
            int size = Integer.valueOf(args[2]);
            if(checkForSign(WarpSigns.getSign(args[1]), p))
                return false;
            WarpSign sign = (WarpSign) WarpSigns.getSign(args[1]);
            sign.setPlayersize(size);
            sign.save();
            p.sendMessage(prefix + LanguageManager.translate("sizeChange"));
        }
        return false;
    }
    /**
     * Handles /sign update start and changelog through OldUpdater. onCommand calls it only while
     * WarpSigns.MCversion is null. Players also need sign.update, while the console needs no
     * permission.
     */
    private void setUpdate(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            if(args.length <= 1) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse"));
                Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign update changelog");
                Bukkit.getConsoleSender().sendMessage(prefix + "§2/sign update start");
            }else
            if(args[1].equalsIgnoreCase("start")) {
                try {
                    // Start installs only when OldUpdater.isUpdate() returns true and otherwise
                    // sends newstVersion. Any exception from the check or the install is printed,
                    // and the sender then gets no reply.
                    if(OldUpdater.isUpdate()) {
                        OldUpdater.Install();
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("newupdate"));
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("newupdate2"));
                    }else{
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("newstVersion"));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else
            if(args[1].equalsIgnoreCase("change") || args[1].equalsIgnoreCase("changelog")) {
                try{
                    // With no pending update, the changelog is not fetched at all and newstVersion
                    // is sent instead.
                    if(!OldUpdater.isUpdate()) {
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("newstVersion"));
                        return;

                    }
                    // getChange(true) supplies the changelog lines. Each is printed in green under
                    // a red header, or noChangelog is sent when the list is empty.
                    ArrayList<String> changes = OldUpdater.getChange(true);
                    if(!changes.isEmpty()) {
                        Bukkit.getConsoleSender().sendMessage(WarpSigns.prefix + "§cChangelog:");
                        for(String change : changes) {
                            Bukkit.getConsoleSender().sendMessage(WarpSigns.prefix + "§2"+ change);
                        }
                    }else{
                        Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("noChangelog"));
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }else
        if(p.hasPermission("sign.update")) {
            if(args.length <= 1) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse"));
                p.sendMessage(prefix + "§2/sign update changelog");
                p.sendMessage(prefix + "§2/sign update start");
            }else
            if(args[1].equalsIgnoreCase("start")) {
                try {
                    if(OldUpdater.isUpdate()) {
                        OldUpdater.Install();
                        p.sendMessage(prefix + LanguageManager.translate("newupdate"));
                        p.sendMessage(prefix + LanguageManager.translate("newupdate2"));
                    }else{
                        p.sendMessage(prefix + LanguageManager.translate("newstVersion"));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else
            if(args[1].equalsIgnoreCase("change") || args[1].equalsIgnoreCase("changelog")) {
                try{
                    if(!OldUpdater.isUpdate()) {
                        p.sendMessage(prefix + LanguageManager.translate("newstVersion"));
                        return;

                    }
                    ArrayList<String> changes = OldUpdater.getChange(true);
                    if(!changes.isEmpty()) {
                        p.sendMessage(WarpSigns.prefix + "§cChangelog:");
                        for(String change : changes) {
                            p.sendMessage(WarpSigns.prefix + "§2"+ change);
                        }
                    }else{
                        p.sendMessage(prefix + LanguageManager.translate("noChangelog"));
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }else
            p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', WarpSigns.cfg.getString("NoPerms")));
    }

    /**
     * Handles /sign kick <SignName> <Player> for warp signs. An online player of that name is
     * teleported to the sign and sent the config's ServerKick text. playerKick is confirmed to the
     * sender whether or not the player was found.
     */
    private boolean setKick(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            if(args.length <= 2) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign kick <SignName> <Player>");
                return false;
            }
            if(WarpSigns.getSign(args[1]) == null) {
                Bukkit.getConsoleSender().sendMessage(prefix + signNotFound(args[1]));
                return false;
            }else{
                if(checkForSign(WarpSigns.getSign(args[1]), p))
                    return false;
                // Bukkit.getPlayer looks the player up by name; offline or unknown names skip the
                // teleport without any message.
                if(Bukkit.getPlayer(args[2]) != null && Bukkit.getPlayer(args[2]).isOnline()) {
                    Bukkit.getPlayer(args[2]).teleport(WarpSigns.getSign(args[1]).getSign().getLocation());
                    // ServerKick is read from WarpSigns.cfg and its & codes are translated, the
                    // same way as NoPerms.
                    Bukkit.getPlayer(args[2]).sendMessage(ChatColor.translateAlternateColorCodes('&', WarpSigns.cfg.getString("ServerKick")));
                }
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("playerKick"));
            }
        }else{
            if(args.length <= 2) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse") + "/sign kick <SignName> <Player>");
                return false;
            }
            if(WarpSigns.getSign(args[1]) == null) {
                p.sendMessage(prefix + signNotFound(args[1]));
                return false;
            }else{
                if(checkForSign(WarpSigns.getSign(args[1]), p))
                    return false;
                if(Bukkit.getPlayer(args[2]) != null && Bukkit.getPlayer(args[2]).isOnline()) {
                    Bukkit.getPlayer(args[2]).teleport(WarpSigns.getSign(args[1]).getSign().getLocation());
                    Bukkit.getPlayer(args[2]).sendMessage(ChatColor.translateAlternateColorCodes('&', WarpSigns.cfg.getString("ServerKick")));
                }
                p.sendMessage(prefix + LanguageManager.translate("playerKick"));
            }
        }
        return false;
    }
    /**
     * Handles /sign language <Name>. A name that getLanguagebyName resolves is loaded with
     * loadLanguages, and the changeLanguage confirmation is translated only after that load.
     * Unknown names get the usage line again.
     */
    public boolean setLanguage(Player p, String[] args, boolean isConsol) {
        String prefix = WarpSigns.prefix;
        if(isConsol && p == null) {
            if(args.length <= 1) {
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse")+"/sign language <English/German>");
                return false;
            }
            String language = args[1];
            if(LanguageManager.getLanguagebyName(language) != null) {
                LanguageManager.loadLanguages(language);
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("changeLanguage"));
            }else{
                Bukkit.getConsoleSender().sendMessage(prefix + LanguageManager.translate("pleaseUse")+"/sign language <English/German>");
            }
        }else {
            if(args.length <= 1) {
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse")+"/sign language <English/German>");
                return false;
            }
            String language = args[1];
            if(LanguageManager.getLanguagebyName(language) != null) {
                LanguageManager.loadLanguages(language);
                p.sendMessage(prefix + LanguageManager.translate("changeLanguage"));
            }else{
                p.sendMessage(prefix + LanguageManager.translate("pleaseUse")+"/sign language <English/German>");
            }
        }
        return false;
    }

    /**
     * Guards the WarpSign-only handlers. Returns true, meaning stop, only for a BungeeSign, after
     * sending onlyForWarpSign to the player or, when p is null, to the console. WarpSign and every
     * other type return false.
     */
    private boolean checkForSign(Sign sign, Player p) {
        if(sign instanceof WarpSign)
            return false;
        if(sign instanceof BungeeSign) {
            // The message is built once and then sent to whichever receiver applies.
            String message = WarpSigns.prefix + LanguageManager.translate("onlyForWarpSign");
            if(p != null) {
                p.sendMessage(message);
            }else{
                Bukkit.getConsoleSender().sendMessage(message);
            }
            return true;
        }else return false;
    }

    /**
     * Offers state names for setstate once a third word is being typed, and for setalwaystate from
     * the second word on. Only the exact label "sign" is handled. Returning null leaves completion
     * to Bukkit's default, which suggests online player names.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if(command.getLabel().equals("sign")) {
            // args.length > 2 targets /sign setstate <Name> <State>. For setalwaystate, > 1
            // already covers the sign-name position, so state names are suggested there too.
            if(args[0].equalsIgnoreCase("setstate") && args.length > 2) {
                return getStates();
            }else
            if(args[0].equalsIgnoreCase("setalwaystate") && args.length > 1) {
                return getStates();
            }
        }
        return null;
    }
    /**
     * Collects every SignState's real name in enum order; these are the same names getState
     * accepts.
     */
    private ArrayList<String> getStates(){
        ArrayList<String> result = new ArrayList<String>();
        for (SignState state : SignState.values()) {
            result.add(state.getRealName());
        }
        return result;
    }
    /**
     * Collects the name of each ServerSigns entry, in list order.
     */
    private ArrayList<String> getSigns(){
        ArrayList<String> result = new ArrayList<String>();
        for (Sign sign : WarpSigns.ServerSigns) {
            result.add(sign.getName());
        }
        return result;
    }
}
