/*
 * Checks on rendered frames that a page's saved drawing is painted over the book screens. A
 * writable book's edit screen shows it only on its own page and not while signing. A written book
 * shows it whichever hand opens it. Each test stores a red top-left cell with BookDrawingStorage
 * before the book is used, then reads one pixel through drawnCorner.
 */
package net.mcreator.sketchybooks.client;

import static net.mcreator.sketchybooks.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.sketchybooks.Game;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.ColorPalette;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

class BookScreenRendererTest {
    /**
     * Game.pixel drops the alpha byte, so the palette RGB compares directly with what the frame
     * shows.
     */
    private static final int RED = ColorPalette.RED.getRgbValue();

    /** Top-left cell of the drawing over a 480-wide book screen: x = 144 + 36 + 9, y = 2 + 32 + 16. */
    private static int drawnCorner() {
        return pixel(190, 51);
    }

    @Test
    void drawingShowsOverItsPageOfTheEditedBookButNotWhileSigning() {
        ItemStack book = Game.holdWritable(2);
        BookDrawingStorage.saveDrawing(book, 0, Game.redCorner());
        // The drawing is stored before the book is used, so the screen that opens here already
        // finds it on page 0.
        Main.use(MC, InteractionHand.MAIN_HAND);
        assertEquals(RED, drawnCorner());

        press("Next Page");
        assertNotEquals(RED, drawnCorner());
        press("Previous Page");
        // Going back to page 0 first means the signing view is the only thing left that can hide
        // the drawing.
        press("Sign");
        assertNotEquals(RED, drawnCorner());
    }

    @Test
    void drawingShowsOverAWrittenBookInEitherHand() {
        ItemStack written = Main.book(true, 1);
        BookDrawingStorage.saveDrawing(written, 0, Game.redCorner());
        Game.holdWritable(1);
        Main.hold(MC, InteractionHand.MAIN_HAND, written);
        Main.use(MC, InteractionHand.MAIN_HAND);
        assertEquals(RED, drawnCorner());

        Main.hold(MC, InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        Main.hold(MC, InteractionHand.OFF_HAND, written);
        Main.use(MC, InteractionHand.OFF_HAND);
        assertEquals(RED, drawnCorner());
    }
}
