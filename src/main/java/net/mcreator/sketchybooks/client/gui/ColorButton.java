package net.mcreator.sketchybooks.client.gui;

import net.mcreator.sketchybooks.data.ColorPalette;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A button for the color palette in the drawing GUI.
 * Displays a solid color and handles selection state.
 */
public class ColorButton extends Button {

    /**
     * Fixed at construction; the click handler reads this back through getColor() to tell the
     * screen which palette entry was picked.
     */
    private final ColorPalette color;
    private boolean selected;

    // Color button: 12x12px display
    private static final int BUTTON_SIZE = 12;
    private static final int BORDER_WIDTH = 2;

    /**
     * Creates a new color button.
     *
     * @param x       Screen X position
     * @param y       Screen Y position
     * @param color   The color this button represents
     * @param onPress Callback when button is clicked
     */
    public ColorButton(int x, int y, ColorPalette color, OnPress onPress) {
        super(x, y, BUTTON_SIZE, BUTTON_SIZE, Component.empty(), onPress, DEFAULT_NARRATION);
        this.color = color;
        this.selected = false;
    }

    /**
     * Sets whether this button is currently selected.
     *
     * @param selected true if this color is the active color
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Gets the color this button represents.
     */
    public ColorPalette getColor() {
        return color;
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Get the actual RGB color value
        int rgb = color.getRgbValue();

        // Draw selection border if selected
        if (selected) {
            // Drawn first and then mostly covered by the black outline and the color square, so
            // only a 1px gold ring shows outside the 1px black edge.
            graphics.fill(
                    getX() - BORDER_WIDTH,
                    getY() - BORDER_WIDTH,
                    getX() + width + BORDER_WIDTH,
                    getY() + height + BORDER_WIDTH,
                    0xFFFFD700 // Gold border for selected
            );
        }

        // Draw black outline
        graphics.fill(
                getX() - 1,
                getY() - 1,
                getX() + width + 1,
                getY() + height + 1,
                0xFF000000 // Black outline
        );

        // Draw the actual color using the widget's alpha
        int alphaValue = ((int) (this.alpha * 255.0F)) << 24;
        // The widget alpha goes into the top byte and is ORed over rgb, e.g. alpha 1.0 gives
        // 0xFF000000 and alpha 0.5 gives 0x7F000000.
        graphics.fill(
                getX(),
                getY(),
                getX() + width,
                getY() + height,
                alphaValue | rgb
        );

        // Draw hover effect
        if (this.isHoveredOrFocused()) {
            // Drawn last so the white tint sits over the color square only, not the outline or the
            // gold ring.
            graphics.fill(
                    getX(),
                    getY(),
                    getX() + width,
                    getY() + height,
                    0x40FFFFFF // Semi-transparent white overlay
            );
        }
    }
}
