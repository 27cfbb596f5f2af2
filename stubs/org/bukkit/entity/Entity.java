// Stand-in for the game server's Entity (stubs/).
package org.bukkit.entity;

public interface Entity {
	EntityType getType();
}
