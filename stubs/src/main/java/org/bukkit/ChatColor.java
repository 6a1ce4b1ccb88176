// Stand-in for the Spigot 1.8.8 API: chat colour and format codes, in Bukkit's order.
package org.bukkit;

public enum ChatColor {
	BLACK('0', false), DARK_BLUE('1', false), DARK_GREEN('2', false), DARK_AQUA('3', false), DARK_RED('4', false),
	DARK_PURPLE('5', false), GOLD('6', false), GRAY('7', false), DARK_GRAY('8', false), BLUE('9', false),
	GREEN('a', false), AQUA('b', false), RED('c', false), LIGHT_PURPLE('d', false), YELLOW('e', false),
	WHITE('f', false), MAGIC('k', true), BOLD('l', true), STRIKETHROUGH('m', true), UNDERLINE('n', true),
	ITALIC('o', true), RESET('r', false);

	private final char code;
	private final boolean format;

	ChatColor(char code, boolean format) {
		this.code = code;
		this.format = format;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** The codes in force at the end of the text: the last colour (or reset) and the formats after it. */
	public static String getLastColors(String input) {
		String result = "";
		for (int i = input.length() - 2; i >= 0; i--) {
			if (input.charAt(i) != '\u00a7') continue;
			for (ChatColor color : values()) {
				if (color.code == input.charAt(i + 1)) {
					result = color + result;
					if (!color.format) return result;
				}
			}
		}
		return result;
	}
}
