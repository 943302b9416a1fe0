/*
 * Wraps one BungeeSign for outside callers and forwards each getter to it. The name constructor
 * looks the sign up through WarpSigns and keeps it only when it is a BungeeSign; otherwise the
 * wrapper holds null.
 */
package de.galsatia.signs.api;

import de.galsatia.signs.BungeeSign;
import de.galsatia.signs.WarpSigns;
import de.galsatia.signs.utils.SignState;

import org.bukkit.block.Sign;

public class BungeeSignAPI {

    private BungeeSign sign;

    public BungeeSignAPI(String signName) {
        if (WarpSigns.getSign(signName) instanceof BungeeSign) {
            this.sign = (BungeeSign) WarpSigns.getSign(signName);
        }
    }

    public BungeeSignAPI(BungeeSign sign) {
        this.sign = sign;
    }

    public String getName() {
        return sign.getName();
    }

    public String getSignName() {
        return sign.getSignName();
    }

    public Sign getSign() {
        return sign.getSign();
    }

    public String getServerName() {
        return sign.getServerName();
    }

    public SignState getState() {
        return sign.getState();
    }

    /**
     * Reads the sign's public alwaysState field directly rather than through a getter.
     */
    public SignState getAlwaystate() {
        return sign.alwaysState;
    }

    public String getIP() {
        return sign.getIP();
    }

    public int getPort() {
        return sign.getPort();
    }
}
