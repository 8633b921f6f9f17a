// Stand-in for Minecraft's font: a run needs one to draw with, nothing more.
package net.minecraft.client.gui;

public class Font {
}
