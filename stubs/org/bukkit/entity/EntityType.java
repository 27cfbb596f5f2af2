// Stand-in for the game server's EntityType (stubs/).
package org.bukkit.entity;

public enum EntityType {
	PLAYER
}
