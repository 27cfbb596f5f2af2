/*
 * Builds chat and console message strings, using Bukkit ChatColor codes for those shown to
 * players. Each getter builds a new string, and multi-line messages continue with a newline
 * followed by tab_char as indentation.
 */
package com.Jalderio.poh.Data;

import org.bukkit.ChatColor;

public class POHMsg {
	/**
	 * Public and not final, so changing it alters the indentation of every message built
	 * afterwards.
	 */
	public static String tab_char = "     ";

	public static String getNoPermission(String node) {
		String s = "" + ChatColor.RED + "You do not have permission to run this command" + " \n" + tab_char
				+ ChatColor.RED + ChatColor.ITALIC + "Missing Permission: " + ChatColor.RESET + ChatColor.RED
				+ node;
		return s;
	}

	public static String getNoArgs() {
		String s = ChatColor.GREEN + "Player-Owned Houses \n" + tab_char + ChatColor.ITALIC + "A plugin by: "
				+ ChatColor.RESET + ChatColor.DARK_GREEN + "Sam Carver (Wayfarer)" + ChatColor.GREEN + " \n" + tab_char
				+ "Type a command or " + ChatColor.DARK_GREEN + "'/poh ?'" + ChatColor.GREEN + " to get started";
		return s;
	}

	public static String getConsoleWrongCommand() {
		// The console variants carry no colour codes.
		String s = "Please use '/cpoh' from the console";
		return s;
	}

	public static String getConsoleWrongUpgradeCommand() {
		String s = "Please use '/cupgrade' from the console";
		return s;
	}

	public static String getPlayerWrongCommand() {
		String s = "" + ChatColor.RED + "This command is only for the console " + " \n" + tab_char + ChatColor.RED
				+ "Please use '/poh' instead";
		return s;
	}

	public static String getPlayerWrongUpgradeCommand() {
		String s = "" + ChatColor.RED + "This command is only for the console " + " \n" + tab_char + ChatColor.RED
				+ "Please use '/upgrade' instead";
		return s;
	}

	public static String getCmdMsg(String command, String description) {
		// For example getCmdMsg("/poh ?", "show help") puts the command in dark green inside green
		// quotes, followed by " - show help" in green.
		String s = ChatColor.GREEN + "'" + ChatColor.DARK_GREEN + command + ChatColor.GREEN + "' - " + description;
		return s;
	}
}
