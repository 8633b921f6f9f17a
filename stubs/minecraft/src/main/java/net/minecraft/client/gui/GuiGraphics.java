// Stand-in for Minecraft's GUI renderer: each text drawn is printed as a line.
package net.minecraft.client.gui;

public class GuiGraphics {
	public void drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
		System.out.printf("drawString %d,%d %06x %s%n", x, y, colour, text);
	}
}
