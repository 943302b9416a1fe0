// Stand-in for the profile service and the update address (stubs/, see README): one HTTPS server
// on 127.0.0.1:443. The JVM settings jdk.net.hosts.file and javax.net.ssl.trustStore point the
// plugin's host names here and trust this server's certificate, which is that trust store's key.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import com.mojang.util.UUIDTypeAdapter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class WebStandIn {
	/** Names the service has answered for, by UUID; it knows the players who joined the server too. */
	private static final Map<UUID, String> known = new ConcurrentHashMap<>();

	/** Starts the server when the trust store setting names its key; a failure is printed and the run goes on. */
	public static void start() {
		String store = System.getProperty("javax.net.ssl.trustStore");
		if (store == null) {
			return;
		}
		try {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(store)) {
				keys.load(in, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/", WebStandIn::answer);
			server.start();
		} catch (Exception e) {
			System.out.println("[StandIn] No HTTPS stand-in on 127.0.0.1:443: " + e);
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String[] parts = path.split("/");
		String body = null;
		if (path.startsWith("/users/profiles/minecraft/") && parts.length == 5) {
			String name = nameFor(parts[4]);
			UUID uuid = Player.uuidOf(name);
			known.put(uuid, name);
			body = "{\"id\":\"" + UUIDTypeAdapter.fromUUID(uuid) + "\",\"name\":\"" + name + "\"}";
		} else if (path.startsWith("/user/profiles/") && path.endsWith("/names") && parts.length == 5) {
			UUID uuid = UUIDTypeAdapter.fromString(parts[3]);
			Player joined = Bukkit.getServer() == null ? null : Bukkit.getServer().findKnownPlayer(uuid);
			String name = joined != null ? joined.getName() : known.get(uuid);
			body = name == null ? null : "[{\"name\":\"" + name + "\"}]";
		} else if (path.equals("/version.json") && new File("version.json").exists()) {
			body = new String(Files.readAllBytes(new File("version.json").toPath()), StandardCharsets.UTF_8);
		}
		byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The name as a player who joined with it writes it, else as asked. */
	private static String nameFor(String asked) {
		Player p = Bukkit.getServer() == null ? null : Bukkit.getServer().findKnownPlayer(Player.uuidOf(asked));
		return p != null ? p.getName() : asked;
	}
}
