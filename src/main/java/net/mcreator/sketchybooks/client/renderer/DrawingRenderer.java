package net.mcreator.sketchybooks.client.renderer;

import net.mcreator.sketchybooks.data.ColorPalette;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Utility class for rendering drawings from DrawingData.
 */
public class DrawingRenderer {
    
    /**
     * Renders a drawing to the screen at the specified position with the given scale.
     * 
     * @param graphics The GuiGraphics context for rendering
     * @param drawing The DrawingData to render (can be null for empty rendering)
     * @param x The x-coordinate of the top-left corner in screen space
     * @param y The y-coordinate of the top-left corner in screen space
     * @param pixelSize The size of each pixel in screen space
     */
    public static void renderDrawing(GuiGraphics graphics, DrawingData drawing, int x, int y, int pixelSize) {
        // A null drawing draws nothing, so callers can pass the result of a load that found no
        // page.
        if (drawing == null) {
            return; // Empty drawing, nothing to render
        }
        
        // Iterate through all 16x16 pixels and render them
        for (int pixelY = 0; pixelY < DrawingData.GRID_SIZE; pixelY++) {
            for (int pixelX = 0; pixelX < DrawingData.GRID_SIZE; pixelX++) {
                int colorIndex = drawing.getPixel(pixelX, pixelY);
                
                // Only render non-transparent pixels
                if (colorIndex != 0) {
                    int rgb;
                    
                    // Check if this is a custom color (index 255)
                    if (colorIndex == DrawingData.CUSTOM_COLOR_INDEX) {
                        // Custom pixels carry their own 24-bit colour, and fromIndex would throw
                        // for 255 because it is past the end of the palette.
                        rgb = drawing.getPixelRgb(pixelX, pixelY);
                    } else {
                        // Convert palette index to RGB color
                        ColorPalette color = ColorPalette.fromIndex(colorIndex);
                        rgb = color.getRgbValue();
                    }
                    
                    // Calculate pixel position on screen
                    int screenX = x + (pixelX * pixelSize);
                    // Each grid cell becomes a square of pixelSize. With pixelSize 10, cell (3, 2)
                    // covers screen x+30 to x+40 and y+20 to y+30.
                    int screenY = y + (pixelY * pixelSize);
                    
                    // Palette and custom values are 24-bit, so alpha is forced to opaque here.
                    graphics.fill(screenX, screenY, 
                                 screenX + pixelSize, 
                                 screenY + pixelSize, 
                                 0xFF000000 | rgb); // Add full alpha
                }
                // Note: pixels with index 0 (transparent) are not rendered
            }
        }
    }
    
    
    /**
     * Renders a drawing at the specified position with default 10px pixel size.
     * 
     * @param graphics The GuiGraphics context for rendering
     * @param drawing The DrawingData to render (can be null for empty rendering)
     * @param x The x-coordinate of the top-left corner in screen space
     * @param y The y-coordinate of the top-left corner in screen space
     */
    public static void renderDrawing(GuiGraphics graphics, DrawingData drawing, int x, int y) {
        renderDrawing(graphics, drawing, x, y, 10); // Default 10px pixel size
    }
    
    /**
     * Gets the total size of a drawing in screen pixels for the given pixel size.
     * 
     * @param pixelSize The size of each pixel in screen space
     * @return The total width/height of the drawing in screen pixels
     */
    public static int getDrawingSize(int pixelSize) {
        // With GRID_SIZE 16 and pixelSize 10, this gives 160.
        return DrawingData.GRID_SIZE * pixelSize;
    }
}
