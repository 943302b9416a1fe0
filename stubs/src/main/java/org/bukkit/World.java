// Stand-in for the Bukkit API's World (stubs/, see README): blocks by whole coordinates, with the
// text of sign blocks, held in memory.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class World {
	private final String name;
	/** Type and, for a sign, its four lines, by "x y z"; a missing entry is air. */
	private final Map<String, Material> types = new LinkedHashMap<>();
	private final Map<String, String[]> lines = new LinkedHashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The online players standing in this world. */
	public List<Player> getPlayers() {
		List<Player> result = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getWorld() == this) {
				result.add(p);
			}
		}
		return result;
	}

	public Material typeAt(String key) {
		return types.getOrDefault(key, Material.AIR);
	}

	public void setType(String key, Material type) {
		if (type == Material.AIR) {
			types.remove(key);
		} else {
			types.put(key, type);
		}
		if (!type.isSign()) {
			lines.remove(key);
		} else {
			lines.putIfAbsent(key, new String[] { "", "", "", "" });
		}
	}

	public String[] linesAt(String key) {
		String[] l = lines.get(key);
		return l == null ? new String[] { "", "", "", "" } : l.clone();
	}

	public void setLines(String key, String[] text) {
		lines.put(key, text.clone());
	}

	public Map<String, Material> getTypes() {
		return types;
	}
}
