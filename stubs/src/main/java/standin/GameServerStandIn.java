// Stand-in for a game server behind the proxy (stubs/, see README): answers the legacy server list
// ping (byte 0xFE) with 0xFF, the length and the UTF-16BE text "motd§online§max", then closes.
package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class GameServerStandIn {

	public static void start(int port, String motd, int online, int max) throws IOException {
		ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		String text = motd + "\u00A7" + online + "\u00A7" + max;
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket client = listener.accept()) {
					if (client.getInputStream().read() == 0xFE) {
						DataOutputStream out = new DataOutputStream(client.getOutputStream());
						out.writeByte(0xFF);
						out.writeShort(text.length());
						out.write(text.getBytes(StandardCharsets.UTF_16BE));
						out.flush();
					}
				} catch (IOException e) {
					return;
				}
			}
		}, "game-server-" + port);
		thread.setDaemon(true);
		thread.start();
	}
}
