// Stand-in for Minecraft 1.21.5's Font: a type only; GuiGraphics records text rather than drawing glyphs.
package net.minecraft.client.gui;

public class Font {
}
