package de.galsatia.signs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the stand-in host's console as a server owner does: each run is a new JVM in this folder, so
 * a second run is a restart. The plugin's classes and the JVM settings of the test run are passed on.
 */
public class ConsoleRun {
	/** World lobby and an op "Alice" at world 0 64 0. */
	public static final String[] START = { "world lobby", "join Alice world 0 64 0", "op Alice" };
	/** START and a warp sign "Game1" (group BedWars, size 2) at world 10 64 10 leading to lobby 5 70 5. */
	public static final String[] WARP_SIGN = with(START, warpSign("Game1", 10));

	/** Alice sets up a warp sign at world x 64 x leading to lobby 5 70 5. */
	public static String[] warpSign(String name, int x) {
		return new String[] { "setblock world " + x + " 64 " + x + " WALL_SIGN", "as Alice setwarpsign " + name + " BedWars lobby 2",
				"break Alice world " + x + " 64 " + x, "tp Alice lobby 5 70 5", "as Alice setwarpsign", "tp Alice world 0 64 0" };
	}

	public final Path folder;
	public String mcVersion = "1.8.8";

	public ConsoleRun() throws IOException {
		folder = Files.createTempDirectory(Files.createDirectories(Path.of("target", "runs")), "run");
	}

	public static String[] with(String[] first, String... more) {
		List<String> lines = new ArrayList<>(List.of(first));
		lines.addAll(List.of(more));
		return lines.toArray(new String[0]);
	}

	/** One server run reading these lines; returns what it printed. */
	public String run(String... lines) throws Exception {
		return start(List.of("standin.Console"), lines);
	}

	/** A run of this main class (or Java source file) with these arguments instead of the console. */
	public String program(String main, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(main));
		command.addAll(List.of(args));
		return start(command);
	}

	private String start(List<String> main, String... lines) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Dmc.version=" + mcVersion));
		for (String p : new String[] { "bstats.relocatecheck", "jdk.net.hosts.file", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword" }) {
			if (System.getProperty(p) != null) {
				cmd.add("-D" + p + "=" + System.getProperty(p));
			}
		}
		cmd.addAll(List.of("-cp", System.getProperty("java.class.path")));
		cmd.addAll(main);
		Process process = new ProcessBuilder(cmd).directory(folder.toFile()).redirectErrorStream(true)
				.redirectInput(write("input.txt", String.join("\n", lines) + "\n")).start();
		byte[] out = process.getInputStream().readAllBytes();
		process.waitFor(60, TimeUnit.SECONDS);
		return new String(out, StandardCharsets.UTF_8);
	}

	public File write(String name, String content) throws IOException {
		Path file = folder.resolve(name);
		Files.createDirectories(file.getParent());
		Files.write(file, content.getBytes(StandardCharsets.UTF_8));
		return file.toFile();
	}

	public String read(String name) throws IOException {
		Path file = folder.resolve(name);
		return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
	}
}
