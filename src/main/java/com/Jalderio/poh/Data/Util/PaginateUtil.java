/*
 * Sends a list of strings to a command sender one page at a time: add numbers them from 1, and
 * paginate sends a header built from the format template, then that page's entries each behind the
 * bullet, then the footer.
 */
package com.Jalderio.poh.Data.Util;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.bukkit.command.CommandSender;

public class PaginateUtil {
	private String format = "";
	private String name = "";
	private String footer = "";
	private String bullet = "";
	private SortedMap<Integer, String> data = new TreeMap<Integer, String>();

	public PaginateUtil(String format, String name, String bullet, String footer) {
		this.format = format;
		this.name = name;
		this.bullet = bullet;
		this.footer = footer;

	}

	public PaginateUtil add(List<String> filler) {
		int i = 1;
		for (String string : filler) {
			this.data.put(i, string);
			i++;
		}
		return this;
	}

	public void paginate(CommandSender sender, int page, int pageLength) {
		String form = this.format;
		form = form.replace("%name%", this.name);
		form = form.replace("%cpage%", String.valueOf(page));
		// Page count rounds up: 11 entries at 5 per page give 11 / 5 + 1 = 3. A pageLength of zero
		// throws from the modulo.
		form = form.replace("%max%", data.size() % pageLength == 0 ? String.valueOf((data.size() / pageLength))
				: String.valueOf((data.size() / pageLength) + 1));
		sender.sendMessage(form);
		int i = 0;
		int k = 0;
		page--;
		for (Map.Entry<Integer, String> entry : data.entrySet()) {
			k++;
			// For page 2 of length 5, page is 1 here, so only entries 6 to 10 are sent.
			if (page * pageLength + i + 1 == k && k != (page * pageLength) + pageLength + 1) {
				i++;
				sender.sendMessage(this.bullet + entry.getValue());
			}
		}
		sender.sendMessage(this.footer);
	}
}
