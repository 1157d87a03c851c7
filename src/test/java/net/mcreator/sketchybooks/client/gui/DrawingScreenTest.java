/*
 * Works the drawing screen through clicks on its grid and buttons, then checks what Save writes to
 * the held book on client and server. It covers painting single cells and drags with the selected
 * palette colour. It also covers the gold highlight of the selected palette button and the eraser
 * as a toggle that paints white. Clear must empty the page, and Cancel or the close key must leave
 * the book as it was.
 */
package net.mcreator.sketchybooks.client.gui;

import static net.mcreator.sketchybooks.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.sketchybooks.Game;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.ColorPalette;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

class DrawingScreenTest {
    /**
     * Highlight colour expected two pixels above a palette button's top edge; only the selected
     * button shows it there.
     */
    private static final int GOLD = 0xFFD700;

    private static void openDrawing() {
        Main.use(MC, InteractionHand.MAIN_HAND);
        press("Draw");
    }

    @Test
    void paintsACellAndADragWithTheSelectedColourAndSaveReachesTheServer() {
        Game.holdWritable(1);
        openDrawing();
        press(paletteButton(ColorPalette.GREEN));
        click(cellX(1), cellY(1));
        // A press at (2, 3) dragged to (4, 3) must paint both cells. The deltas 24 and 12 below
        // are two cells and one cell of 12 pixels each.
        MC.screen.mouseClicked(cellX(2), cellY(3), 0);
        MC.screen.mouseDragged(cellX(4), cellY(3), 0, 24, 0);
        MC.screen.mouseReleased(cellX(4), cellY(3), 0);
        // This drag comes after the release, so it must paint nothing, and cell (5, 3) stays 0.
        MC.screen.mouseDragged(cellX(5), cellY(3), 0, 12, 0);
        press("Save");
        assertNull(MC.screen);

        int green = ColorPalette.GREEN.getIndex();
        // Both the client stack and the server stack are checked, so Save must change the held
        // book on both sides.
        for (ItemStack book : new ItemStack[] { MC.player.getMainHandItem(), serverMainHand() }) {
            DrawingData saved = BookDrawingStorage.loadDrawing(book, 0);
            assertEquals(green, saved.getPixel(1, 1));
            assertEquals(green, saved.getPixel(2, 3));
            assertEquals(green, saved.getPixel(4, 3));
            assertEquals(0, saved.getPixel(5, 3));
        }
    }

    @Test
    void highlightsOnlyTheSelectedPaletteButton() {
        Game.holdWritable(1);
        openDrawing();
        ColorButton black = paletteButton(ColorPalette.BLACK);
        ColorButton red = paletteButton(ColorPalette.RED);
        // Black is selected when the screen opens, so its highlight shows before any press.
        assertEquals(GOLD, pixel(black.getX() + 6, black.getY() - 2));

        press(red);
        assertEquals(GOLD, pixel(red.getX() + 6, red.getY() - 2));
        assertNotEquals(GOLD, pixel(black.getX() + 6, black.getY() - 2));

        press("Eraser");
        // Once the eraser is chosen, no palette button keeps the highlight.
        assertNotEquals(GOLD, pixel(red.getX() + 6, red.getY() - 2));
    }

    @Test
    void eraserWritesWhiteAndClearEmptiesTheDrawing() {
        ItemStack book = Game.holdWritable(1);
        DrawingData drawing = Game.redCorner();
        drawing.setColor(1, 0, ColorPalette.RED);
        BookDrawingStorage.saveDrawing(book, 0, drawing);
        openDrawing();
        press("Eraser");
        click(cellX(0), cellY(0));
        // A second Eraser press turns it off and paints with black again, as cell (2, 0) shows;
        // cell (1, 0) is never touched and stays red.
        press("Eraser");
        click(cellX(2), cellY(0));
        press("Save");

        DrawingData saved = BookDrawingStorage.loadDrawing(MC.player.getMainHandItem(), 0);
        assertEquals(ColorPalette.WHITE.getIndex(), saved.getPixel(0, 0));
        assertEquals(ColorPalette.RED.getIndex(), saved.getPixel(1, 0));
        assertEquals(ColorPalette.BLACK.getIndex(), saved.getPixel(2, 0));

        openDrawing();
        press("Clear");
        press("Save");
        // After Clear and Save, loadDrawing returns an empty drawing rather than null, so the page
        // keeps an entry.
        assertTrue(BookDrawingStorage.loadDrawing(MC.player.getMainHandItem(), 0).isEmpty());
    }

    @Test
    void cancelAndEscapeLeaveTheBookUnchanged() {
        Game.holdWritable(1);
        openDrawing();
        click(cellX(0), cellY(0));
        press("Cancel");
        assertNull(MC.screen);

        openDrawing();
        click(cellX(0), cellY(0));
        // Key 256 must discard the painted cell the same way Cancel does.
        MC.screen.keyPressed(256, 0, 0);
        assertNull(MC.screen);

        // Neither way of closing may have stored anything, on the client or on the server.
        assertFalse(BookDrawingStorage.hasDrawing(MC.player.getMainHandItem(), 0));
        assertFalse(BookDrawingStorage.hasDrawing(serverMainHand(), 0));
    }
}
