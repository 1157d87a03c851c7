package net.mcreator.sketchybooks.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.ColorPalette;
import net.mcreator.sketchybooks.data.DrawingData;
import net.mcreator.sketchybooks.network.DrawingPacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Drawing GUI for creating pixel art on book pages.
 * 16×16 pixel grid with a color palette.
 */
public class DrawingScreen extends Screen {

    private final DrawingData drawingData;
    private final int pageNumber;
    private final InteractionHand hand;

    private ColorPalette selectedColor;
    private Integer customColor; // RGB value for custom color
    private boolean eraserMode;
    private boolean customColorMode;
    private boolean isCustomColorSelected;
    private final List<ColorButton> colorButtons;

    // Grid configuration
    private static final int CELL_SIZE = 12; // 12x12 pixels per cell
    private int gridStartX;
    private int gridStartY;
    /**
     * The hit test, cell math and grid lines all rest on this size.
     */
    private static final int GRID_PIXEL_SIZE = DrawingData.GRID_SIZE * CELL_SIZE; // 192 pixels

    private boolean isDrawing;

    // UI Components
    private Button eraserButton;
    private Button saveButton;
    private Button clearButton;
    private Button cancelButton;
    private Button customColorButton;
    private int customColorButtonY;

    /**
     * Creates a new drawing screen.
     *
     * @param initialData Initial drawing data (null for new drawing)
     * @param pageNumber  The page number being edited
     * @param hand        The hand holding the book (MAIN_HAND or OFF_HAND)
     */
    public DrawingScreen(DrawingData initialData, int pageNumber, InteractionHand hand) {
        // pageNumber is zero-based, so page 0 is shown as 1.
        super(Component.translatable("gui.sketchy_books.drawing.title", pageNumber + 1));

        // Edits go to initialData.copy() rather than the object passed in. A null argument starts
        // from a new DrawingData.
        this.drawingData = (initialData != null) ? initialData.copy() : new DrawingData();
        this.pageNumber = pageNumber;
        this.hand = hand;
        this.selectedColor = ColorPalette.BLACK; // Default to black
        this.customColor = null; // No custom color initially
        this.eraserMode = false;
        this.customColorMode = false;
        this.isCustomColorSelected = false;
        this.isDrawing = false;
        this.colorButtons = new ArrayList<>();
    }

    @Override
    protected void init() {
        super.init();

        // Calculate grid position (centered horizontally)
        this.gridStartX = (this.width - GRID_PIXEL_SIZE) / 2;
        this.gridStartY = 40;

        // Create color palette (right side)
        int paletteX = gridStartX + GRID_PIXEL_SIZE + 20;
        int paletteY = gridStartY;

        // init() can run again on the same screen, for example on resize. Clearing stops old
        // buttons from piling up in the list.
        colorButtons.clear();
        ColorPalette[] colors = ColorPalette.values();
        final int COLORS_PER_ROW = 6; // 6 colors per row
        final int BUTTON_SIZE = 12; // Size of each button (matches ColorButton width/height)
        final int BUTTON_SPACING = 3; // Spacing between buttons

        for (int i = 0; i < colors.length; i++) {
            int row = i / COLORS_PER_ROW;
            int col = i % COLORS_PER_ROW;

            int x = paletteX + (col * (BUTTON_SIZE + BUTTON_SPACING));
            int y = paletteY + (row * (BUTTON_SIZE + BUTTON_SPACING));

            ColorButton colorButton = new ColorButton(x, y, colors[i], (button) -> {
                onColorSelected(((ColorButton) button).getColor());
            });

            // Set initial selection state
            if (colors[i] == selectedColor && !eraserMode && !customColorMode && !isCustomColorSelected) {
                colorButton.setSelected(true);
            }

            colorButtons.add(colorButton);
            this.addRenderableWidget(colorButton);
        }

        // Add custom color button below the palette
        // 4 rows * (12 + 3) = 60, minus last spacing = 57, plus 8 for padding
        int paletteHeight = 4 * (BUTTON_SIZE + BUTTON_SPACING) - BUTTON_SPACING; // 4 rows
        this.customColorButtonY = paletteY + paletteHeight + 8; // Store Y position for preview

        this.customColorButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.sketchy_books.drawing.custom_color"),
                (button) -> onCustomColorButtonClick()
        )
        .bounds(paletteX, customColorButtonY, 72, 16)
        .build());

        // Create action buttons (bottom) - ensure visible on screen
        int buttonY = Math.min(gridStartY + GRID_PIXEL_SIZE + 40, this.height - 30);
        int buttonSpacing = 90;
        // This starts the row at width/2 - 160. Four 80-wide buttons at a 90 step then end at
        // width/2 + 190.
        int buttonStartX = (this.width / 2) - (buttonSpacing * 2) + 20;

        this.cancelButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.sketchy_books.drawing.cancel"),
                (btn) -> onCancel()
        )
        .bounds(buttonStartX, buttonY, 80, 20)
        .build());

        this.eraserButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.sketchy_books.drawing.eraser"),
                (btn) -> toggleEraser()
        )
        .bounds(buttonStartX + buttonSpacing, buttonY, 80, 20)
        .build());

        this.clearButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.sketchy_books.drawing.clear"),
                (btn) -> onClearAll()
        )
        .bounds(buttonStartX + (buttonSpacing * 2), buttonY, 80, 20)
        .build());

        this.saveButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.sketchy_books.drawing.save"),
                (btn) -> onSave()
        )
        .bounds(buttonStartX + (buttonSpacing * 3), buttonY, 80, 20)
        .build());
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // No default darkened background; render() draws its own overlay
    }

    /**
     * The overlay is painted first and super.render last, so the widgets draw on top of it.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Semi-transparent overlay
        graphics.fill(0, 0, this.width, this.height, 0xC0303030);

        // Render grid
        renderGrid(graphics);

        // Draw title
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFF);

        // Show current tool indicator
        String toolText;
        if (eraserMode) {
            toolText = Component.translatable("gui.sketchy_books.drawing.eraser").getString();
        } else if (customColorMode) {
            toolText = Component.translatable("gui.sketchy_books.drawing.tool.custom").getString();
        } else {
            toolText = Component.translatable("gui.sketchy_books.drawing.tool.pencil").getString();
        }

        graphics.drawString(this.font,
            Component.translatable("gui.sketchy_books.drawing.tool.current").getString() + ": " + toolText,
            gridStartX + GRID_PIXEL_SIZE + 20,
            gridStartY + 110,
            0xFFFFFF);

        // Draw custom color preview box
        if (customColorMode && customColor != null) {
            // customColor is unboxed inside the preview, so drawing it while null would throw.
            renderCustomColorPreview(graphics);
        }

        // Render widgets (buttons and color palette)
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Renders the 16×16 drawing grid.
     */
    private void renderGrid(GuiGraphics graphics) {
        // Draw border around grid
        graphics.fill(gridStartX - 2, gridStartY - 2,
            gridStartX + GRID_PIXEL_SIZE + 2, gridStartY + GRID_PIXEL_SIZE + 2,
            0xFF000000);

        // Grid background (white canvas)
        graphics.fill(gridStartX, gridStartY,
            gridStartX + GRID_PIXEL_SIZE, gridStartY + GRID_PIXEL_SIZE,
            0xFFFFFFFF);

        // Draw each pixel cell
        for (int y = 0; y < DrawingData.GRID_SIZE; y++) {
            for (int x = 0; x < DrawingData.GRID_SIZE; x++) {
                int px = gridStartX + (x * CELL_SIZE);
                int py = gridStartY + (y * CELL_SIZE);

                // Get RGB color from pixel
                int rgbColor = drawingData.getPixelRgb(x, y);
                // Forces full opacity so the white canvas under the grid never shows through.
                int color = 0xFF000000 | rgbColor; // Full opacity

                // Draw pixel square (CELL_SIZE includes all pixels in the cell)
                graphics.fill(px, py,
                    px + CELL_SIZE, py + CELL_SIZE,
                    color);
            }
        }

        // Draw grid lines
        for (int i = 0; i <= DrawingData.GRID_SIZE; i++) {
            // Vertical lines
            int x = gridStartX + (i * CELL_SIZE);
            // When i is GRID_SIZE, the line lands one pixel past the canvas, on the black border.
            graphics.fill(x, gridStartY, x + 1, gridStartY + GRID_PIXEL_SIZE, 0x80000000);

            // Horizontal lines
            int y = gridStartY + (i * CELL_SIZE);
            graphics.fill(gridStartX, y, gridStartX + GRID_PIXEL_SIZE, y + 1, 0x80000000);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A left click on the grid is consumed here, so super never passes it on to widgets.
        if (isMouseOverGrid(mouseX, mouseY) && button == 0) {
            isDrawing = true;
            drawAtPosition(mouseX, mouseY);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // This resets on any left release, even off the grid, so a stroke cannot stay stuck
            // on.
            isDrawing = false;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Leaving the grid does not end the stroke. Coming back onto it with the button still held
        // keeps drawing.
        if (isDrawing && button == 0 && isMouseOverGrid(mouseX, mouseY)) {
            drawAtPosition(mouseX, mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Checks if mouse is over the drawing grid.
     */
    private boolean isMouseOverGrid(double mouseX, double mouseY) {
        // Half-open bounds keep the right and bottom edge out, so drawAtPosition never computes
        // cell 16.
        return mouseX >= gridStartX && mouseX < gridStartX + GRID_PIXEL_SIZE &&
               mouseY >= gridStartY && mouseY < gridStartY + GRID_PIXEL_SIZE;
    }

    /**
     * Draws at the specified mouse position.
     */
    private void drawAtPosition(double mouseX, double mouseY) {
        // The cast truncates, which acts as floor here because the grid check keeps the offset
        // non-negative. For example, an offset of 30.5 / 12 = 2.54 gives cell 2.
        int gridX = (int) ((mouseX - gridStartX) / CELL_SIZE);
        int gridY = (int) ((mouseY - gridStartY) / CELL_SIZE);

        if (gridX >= 0 && gridX < DrawingData.GRID_SIZE && gridY >= 0 && gridY < DrawingData.GRID_SIZE) {
            // Precedence is eraser, then custom color, then preset. Erasing writes the WHITE
            // palette index rather than a separate empty state.
            if (eraserMode) {
                drawingData.setPixel(gridX, gridY, ColorPalette.WHITE.getIndex());
            } else if (customColorMode && customColor != null) {
                // The null check matters because setPixelCustomColor takes the unboxed Integer.
                drawingData.setPixelCustomColor(gridX, gridY, customColor);
            } else {
                drawingData.setPixel(gridX, gridY, selectedColor.getIndex());
            }
        }
    }

    /**
     * Renders a preview box showing the current custom color.
     */
    private void renderCustomColorPreview(GuiGraphics graphics) {
        final int previewSize = 12;
        int previewX = gridStartX + GRID_PIXEL_SIZE + 20;
        // The button is 16 tall, so this leaves a 4px gap before the preview.
        int previewY = customColorButtonY + 20; // 20 pixels below button

        // Draw selection border if custom color is selected
        if (isCustomColorSelected) {
            graphics.fill(previewX - 2, previewY - 2,
                previewX + previewSize + 2, previewY + previewSize + 2,
                0xFFFFD700 // Gold border for selected
            );
        }

        // Draw black outline
        graphics.fill(previewX - 1, previewY - 1,
            previewX + previewSize + 1, previewY + previewSize + 1,
            0xFF000000);

        // Draw actual custom color
        graphics.fill(previewX, previewY,
            previewX + previewSize, previewY + previewSize,
            0xFF000000 | customColor);
    }

    /**
     * Handles color selection.
     */
    private void onColorSelected(ColorPalette color) {
        this.selectedColor = color;
        this.eraserMode = false;
        this.customColorMode = false;
        this.isCustomColorSelected = false; // Deselect custom color

        // Update button selection states
        updateColorButtonSelection();
    }

    /**
     * Toggles eraser mode.
     */
    private void toggleEraser() {
        // Turning the eraser off falls back to the preset color, because custom mode is cleared
        // here. The customColor value is kept.
        this.eraserMode = !this.eraserMode;
        this.customColorMode = false;
        this.isCustomColorSelected = false; // Deselect custom color

        // Deselect color buttons when using eraser
        updateColorButtonSelection();
    }

    /**
     * Updates the selection state of color buttons.
     */
    private void updateColorButtonSelection() {
        for (ColorButton btn : colorButtons) {
            // At most one preset button is highlighted, and none while the eraser or custom color
            // is active.
            btn.setSelected(!eraserMode && !customColorMode && !isCustomColorSelected && btn.getColor() == selectedColor);
        }
    }

    /**
     * Opens the color picker for custom colors.
     */
    private void onCustomColorButtonClick() {
        // Open color picker with current custom color or white as default
        int currentColor = (customColor != null) ? customColor : 0xFFFFFF;
        // This screen is passed as the parent; the picker reports back through
        // onCustomColorSelected.
        minecraft.setScreen(new ColorPickerScreen(this, currentColor, this::onCustomColorSelected));
    }

    /**
     * Called when a custom color is selected from the color picker.
     */
    private void onCustomColorSelected(int rgbColor) {
        // Kept after switching back to presets, so the picker reopens on this color.
        this.customColor = rgbColor;
        this.customColorMode = true;
        this.eraserMode = false;
        this.isCustomColorSelected = true; // Mark custom color as selected

        // Deselect all preset color buttons
        for (ColorButton btn : colorButtons) {
            btn.setSelected(false);
        }
        updateColorButtonSelection();
    }

    /**
     * Clears the entire drawing.
     */
    private void onClearAll() {
        // Only this screen's drawingData changes; nothing is stored until onSave.
        drawingData.clear();
    }

    /**
     * Saves the drawing and sends it to the server.
     */
    private void onSave() {
        // Save drawing to client-side storage immediately for instant display
        if (this.minecraft.player != null) {
            ItemStack stack = this.minecraft.player.getItemInHand(this.hand);

            // The stack is read again at save time. If that hand no longer holds a writable book,
            // nothing is stored or sent, yet the screen still closes. The packet carries the hand
            // as a flag: true for the main hand.
            if (stack.is(Items.WRITABLE_BOOK)) {
                // Save locally for instant rendering
                BookDrawingStorage.saveDrawing(stack, this.pageNumber, this.drawingData);

                // Create custom packet for pixel data transfer
                DrawingPacket packet = new DrawingPacket(
                    this.drawingData,
                    this.pageNumber,
                    this.hand == InteractionHand.MAIN_HAND
                );

                // Send pixel data to server
                this.minecraft.player.connection.send(new ServerboundCustomPayloadPacket(packet));
            }
        }

        // Closes whether or not anything was saved.
        this.minecraft.setScreen(null);
    }

    private void ensurePageHasContent(ItemStack stack) {
    }

    /**
     * Cancels and closes without saving.
     */
    private void onCancel() {
        this.minecraft.setScreen(null);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }

    @Override
    public void onClose() {
        // Escape goes through onCancel, so closing that way discards the drawing.
        onCancel();
    }
}
