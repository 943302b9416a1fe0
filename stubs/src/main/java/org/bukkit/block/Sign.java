// Stand-in for the Bukkit API's Sign block state (stubs/, see README): setLine changes the copy,
// update() writes its lines to the block while the block is still a sign.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) {
		super(block);
		this.lines = block.getWorld().linesAt(block.key());
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public String getLine(int index) {
		return lines[index];
	}

	@Override
	public boolean update() {
		if (!block.getType().isSign()) {
			return false;
		}
		block.getWorld().setLines(block.key(), lines);
		return true;
	}
}
