// Stand-in for the Bukkit API's BlockBreakEvent (stubs/, see README).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this event is not Cancellable and holds no experience.
 */
public class BlockBreakEvent extends Event {
	private final Block block;
	private final Player player;
	private boolean cancelled;

	public BlockBreakEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}

	public Block getBlock() {
		return block;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
