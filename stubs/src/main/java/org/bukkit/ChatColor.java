// Stands in for the Bukkit API: the colour and format codes the plug-in names.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	/** Turns altChar into § wherever a colour or format code follows it. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] c = text.toCharArray();
		for(int i = 0; i < c.length - 1; i++) {
			if(c[i] == altChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(c[i + 1]) >= 0) {
				c[i] = '§';
			}
		}
		return new String(c);
	}
}
