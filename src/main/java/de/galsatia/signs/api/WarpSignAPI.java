/*
 * Wraps one WarpSign and passes reads, and the single state change, straight through to it. Built
 * from a name, it asks WarpSigns for the sign and keeps it only if it is a WarpSign, so the
 * wrapper can hold null. Several values come from the sign's public fields instead of getters.
 */
package de.galsatia.signs.api;

import de.galsatia.signs.WarpSign;
import de.galsatia.signs.WarpSigns;
import de.galsatia.signs.utils.SignState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Sign;

public class WarpSignAPI {

    private WarpSign sign;

    public WarpSignAPI(String signName) {
        if (WarpSigns.getSign(signName) instanceof WarpSign) {
            this.sign = (WarpSign) WarpSigns.getSign(signName);
        }
    }

    public WarpSignAPI(WarpSign sign) {
        this.sign = sign;
    }

    public String getName() {
        return sign.getName();
    }

    public String getGroup() {
        return sign.getGroup();
    }

    public Sign getSign() {
        return sign.getSign();
    }

    public SignState getState() {
        return sign.getState();
    }

    /**
     * Changes the wrapped sign object itself, so the new state is seen everywhere that sign is
     * used.
     */
    public void setState(SignState state) {
        sign.setState(state);
    }

    public SignState getAlwaystate() {
        return sign.alwaysState;
    }

    public Location getSpawnLocation() {
        return sign.getLoc();
    }

    public int getMaxPlayerSize() {
        return sign.getSize();
    }

    public boolean isWhitelist() {
        return sign.isWithlist;
    }

    /**
     * Returns the sign's own list object, so adding or removing entries here changes the sign's
     * whitelist.
     */
    public ArrayList<String> getWhitelistUUIDs() {
        return sign.playerWithlist;
    }

    @Deprecated
    public HashMap<String, UUID> getBannedPlayers() {
        return null;
    }

    public boolean isGame() {
        return sign.isGame;
    }

}
