/*
 * Checks PaginateUtil's page output by collecting every message sent to a minimal CommandSender,
 * five entries to a page.
 */
package com.Jalderio.poh;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

import com.Jalderio.poh.Data.Util.PaginateUtil;

class PaginateUtilTest {

	private static List<String> page(int entries, int page) {
		List<String> got = new ArrayList<>();
		CommandSender sender = new CommandSender() {
			public void sendMessage(String message) {
				got.add(message);
			}

			public String getName() {
				return "test";
			}

			public boolean hasPermission(String node) {
				return true;
			}
		};
		List<String> items = new ArrayList<>();
		for (int i = 1; i <= entries; i++) {
			items.add("e" + i);
		}
		// The header fills %name% with N and shows the page over the page count; entries get the
		// prefix - and end follows them.
		new PaginateUtil("%name% %cpage%/%max%", "N", "-", "end").add(items).paginate(sender, page, 5);
		return got;
	}

	@Test
	void pageCountAndWindow() {
		assertEquals(Arrays.asList("N 1/2", "-e1", "-e2", "-e3", "-e4", "-e5", "end"), page(10, 1));
		assertEquals(Arrays.asList("N 2/2", "-e6", "-e7", "-e8", "-e9", "-e10", "end"), page(10, 2));
		// 11 entries give 3 pages, the last holding only e11; page 4 still prints its header, 4/3,
		// and the footer, with no entries.
		assertEquals(Arrays.asList("N 3/3", "-e11", "end"), page(11, 3));
		assertEquals(Arrays.asList("N 4/3", "end"), page(11, 4));
	}
}
