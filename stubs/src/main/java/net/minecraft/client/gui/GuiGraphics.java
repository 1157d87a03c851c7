// Stand-in for Minecraft 1.21.5's GuiGraphics: fills paint into an image that can be saved as PNG; text is recorded
// as strings, not drawn.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final BufferedImage image;
    private final List<String> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    public BufferedImage image() {
        return image;
    }

    public List<String> texts() {
        return texts;
    }

    /** Fills the rectangle, blending by the colour's alpha. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        int alpha = color >>> 24;
        for (int y = Math.max(0, Math.min(y1, y2)); y < Math.min(image.getHeight(), Math.max(y1, y2)); y++) {
            for (int x = Math.max(0, Math.min(x1, x2)); x < Math.min(image.getWidth(), Math.max(x1, x2)); x++) {
                int under = image.getRGB(x, y);
                int blended = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    int channel = (((color >> shift) & 0xFF) * alpha + ((under >> shift) & 0xFF) * (255 - alpha)) / 255;
                    blended |= channel << shift;
                }
                image.setRGB(x, y, blended);
            }
        }
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        texts.add(text);
        // Width is a flat 6 per character here, while the game measures each glyph with the Font.
        return x + 6 * text.length();
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        // Centring uses the same flat 6-per-character width.
        String string = text.getString();
        drawString(font, string, x - 3 * string.length(), y, color);
    }
}
