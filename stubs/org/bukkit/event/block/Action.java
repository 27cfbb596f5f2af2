// Stand-in for the game server's click actions (stubs/).
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
