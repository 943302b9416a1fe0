/*
 * Sets up a bungee sign against the game server the console host answers on port 25566, then
 * checks the drawn lines, the connect message sent on click and the stored file. A second case
 * points the sign at a local socket that reads one byte and closes without a reply.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** J5 and J6: a bungee sign set up against a game server, then clicked. */
public class BungeeSignTest {

	/**
	 * Shared with other tests: the op registers the sign with setbungeesign, then breaks the wall
	 * sign, and that break is how the pending setup picks its block.
	 */
	public static final String[] BUNGEE_SIGN = { "gameserver 25566 Lobby 3 20", "setblock world 20 64 20 WALL_SIGN", "join Alice world 0 64 0",
			"op Alice", "as Alice setbungeesign Sign2 127.0.0.1 25566 lobby2 Lobby", "break Alice world 20 64 20" };

	@Test
	public void showsTheGameServersPlayersAndClickConnects() throws Exception {
		ConsoleRun server = new ConsoleRun();
		String out = server.run(ConsoleRun.with(BUNGEE_SIGN, "sign setstate lobby2 Online", "tick 12", "lines world 20 64 20",
				"click Alice world 20 64 20"));
		assertTrue(out, out.contains("lines: - Lobby - | Online | lobby2 | 3/20"));
		assertTrue(out, out.contains("[Alice] plugin message on BungeeCord: Connect lobby2"));
		String stored = server.read("plugins/ServerSigns/BungeeSigns.yml");
		assertTrue(stored, stored.contains("signname: Sign2") && stored.contains("port: 25566"));
	}

	@Test
	public void aServerThatClosesWithoutAReplyCountsNoPlayers() throws Exception {
		try (ServerSocket silent = new ServerSocket(25567, 50, InetAddress.getByName("127.0.0.1"))) {
			// Accepts each connection, reads one byte and closes it; the loop ends when accept
			// throws after the try block closes the socket.
			Thread server = new Thread(() -> {
				while (true) {
					try (Socket client = silent.accept()) {
						client.getInputStream().read();
					} catch (IOException e) {
						return;
					}
				}
			});
			server.setDaemon(true);
			server.start();
			String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.START, "setblock world 20 64 20 WALL_SIGN",
					"as Alice setbungeesign Sign2 127.0.0.1 25567 lobby2 Lobby", "break Alice world 20 64 20", "tick 12", "lines world 20 64 20"));
			// With no reply, the count shows as 0/0.
			assertTrue(out, out.contains("| lobby2 | 0/0"));
		}
	}
}
