// Stand-in for the Bukkit API's BlockState (stubs/, see README): a copy of a block; changing the copy
// leaves the block as it is.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockState {
	protected final Block block;
	private Material type;

	BlockState(Block block) {
		this.block = block;
		this.type = block.getType();
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public Block getBlock() {
		return block;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public boolean update() {
		return true;
	}
}
