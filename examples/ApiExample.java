// An example of another plugin's calls to the public API of ServerSigns (see README). It starts the
// stand-in host in the current folder, as the console does, and prints what the API gives for the
// signs a console session left there: java ApiExample.java <warp sign name> <bungee sign name>

import de.galsatia.signs.api.BungeeSignAPI;
import de.galsatia.signs.api.SignSystemAPI;
import de.galsatia.signs.api.WarpSignAPI;
import de.galsatia.signs.utils.SignState;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.block.Sign;

import standin.Console;

public class ApiExample {

	public static void main(String[] args) throws Exception {
		Server server = Console.start();
		System.out.println("ServerSigns version " + SignSystemAPI.getVersion() + ", language " + SignSystemAPI.getConfig().getString("Language"));
		for (WarpSignAPI warp : SignSystemAPI.getWarpSigns()) {
			print(warp);
		}
		for (BungeeSignAPI bungee : SignSystemAPI.getBungeeSigns()) {
			print(bungee);
		}
		WarpSignAPI warp = SignSystemAPI.getWarpSign(args[0]);
		System.out.print("getWarpSign(" + args[0] + "): ");
		print(warp);
		System.out.print("getBungeeSign(" + args[1] + "): ");
		print(SignSystemAPI.getBungeeSign(args[1]));
		warp.setState(SignState.Online);
		server.getScheduler().tick(11);
		Sign sign = warp.getSign();
		System.out.println(warp.getName() + " after setState(Online): "
				+ ChatColor.stripColor(sign.getLine(0) + " | " + sign.getLine(1) + " | " + sign.getLine(2) + " | " + sign.getLine(3)));
		Console.stop(server);
		System.exit(0);
	}

	private static void print(WarpSignAPI warp) {
		System.out.println("warp sign " + warp.getName() + ": group " + warp.getGroup() + ", state " + warp.getState().getRealName()
				+ ", always-state " + warp.getAlwaystate().getRealName() + ", spawn " + warp.getSpawnLocation() + ", size "
				+ warp.getMaxPlayerSize() + ", whitelist " + (warp.isWhitelist() ? "on " : "off ") + warp.getWhitelistUUIDs() + ", game "
				+ warp.isGame());
	}

	private static void print(BungeeSignAPI bungee) {
		System.out.println("bungee sign " + bungee.getName() + " (sign name " + bungee.getSignName() + "): server " + bungee.getServerName()
				+ " at " + bungee.getIP() + ":" + bungee.getPort() + ", state " + bungee.getState().getRealName());
	}
}
