// Stand-in for the game server's MetadataValue (stubs/).
package org.bukkit.metadata;

public interface MetadataValue {
	String asString();
}
