package com.Jalderio.poh.Data;

import com.Jalderio.poh.POHMain;

import org.bukkit.command.CommandSender;

/**
 * Answers permission checks from the server's own permissions.
 */
public class POHPerms {
	public POHPerms(POHMain instance) {
	}

	public static boolean hasPermission(CommandSender sender, String node) {
		return sender.hasPermission(node);
	}
}
