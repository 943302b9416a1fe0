// Stand-in for the Bukkit API's Block (stubs/, see README): one position of a world.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	String key() {
		return x + " " + y + " " + z;
	}

	public World getWorld() {
		return world;
	}

	public Material getType() {
		return world.typeAt(key());
	}

	public void setType(Material type) {
		world.setType(key(), type);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/** A copy of the block: a Sign for sign blocks, a plain BlockState otherwise. */
	public BlockState getState() {
		return getType().isSign() ? new Sign(this) : new BlockState(this);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Block)) {
			return false;
		}
		Block b = (Block) o;
		return world == b.world && x == b.x && y == b.y && z == b.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world.getName(), x, y, z);
	}
}
