package de.galsatia.signs;

import org.bukkit.Server;

import standin.Console;

/** For J2's test: runs console lines in this folder, stops the server, then prints what the signs hold. */
public class DisableProbe {

	public static void main(String[] lines) throws Exception {
		Server server = Console.start();
		for (String line : lines) {
			Console.run(server, line);
		}
		Console.stop(server);
		server.getScheduler().tick(12);
		for (Sign sign : WarpSigns.ServerSigns) {
			org.bukkit.block.Sign block = (org.bukkit.block.Sign) sign.getSign().getBlock().getState();
			System.out.println(sign.getName() + ": " + sign.getState().getRealName() + ", shows " + block.getLine(1)
					+ (sign instanceof BungeeSign ? ", ping open " + ((BungeeSign) sign).getVisitor().isOnline() : ""));
		}
		System.exit(0);
	}
}
