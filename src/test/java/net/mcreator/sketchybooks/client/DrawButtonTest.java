/*
 * Checks the Draw button on the book edit screen. It appears only while the hand the screen was
 * opened for holds a writable book. It opens a DrawingScreen on the current page, loaded with that
 * page's saved drawing. Page text typed before drawing reaches the server once the drawing is
 * saved.
 */
package net.mcreator.sketchybooks.client;

import static net.mcreator.sketchybooks.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.sketchybooks.Game;
import net.mcreator.sketchybooks.client.gui.DrawingScreen;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.ColorPalette;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WritableBookContent;

class DrawButtonTest {

    @Test
    void drawButtonOnlyWhileTheScreensHandHoldsAWritableBook() {
        Game.holdWritable(1);
        Main.use(MC, InteractionHand.MAIN_HAND);
        assertNotNull(widget("Draw"));

        // This screen is built by hand for the off hand, which holdWritable left empty, so it must
        // not get the button.
        MC.setScreen(new BookEditScreen(MC.player, ItemStack.EMPTY, InteractionHand.OFF_HAND, new WritableBookContent(List.of())));
        assertNull(widget("Draw"));
    }

    @Test
    void drawOpensTheCurrentPageWithItsSavedDrawing() {
        ItemStack book = Game.holdWritable(2);
        BookDrawingStorage.saveDrawing(book, 1, Game.redCorner());
        Main.use(MC, InteractionHand.MAIN_HAND);
        // The drawing sits at page index 1, and the title calls it Page 2, counting from one.
        press("Next Page");
        press("Draw");

        assertInstanceOf(DrawingScreen.class, MC.screen);
        assertEquals("Drawing - Page 2", MC.screen.getTitle().getString());
        assertEquals(ColorPalette.RED.getRgbValue(), pixel(cellX(0), cellY(0)));
    }

    @Test
    void textTypedOnThePagesBeforeDrawIsSaved() {
        Game.holdWritable(1);
        Main.use(MC, InteractionHand.MAIN_HAND);
        "Bonjour".chars().forEach(c -> MC.screen.charTyped((char) c, 0));
        Game.drawRedCornerAndSave();

        // The server copy is read because the typed text must travel with the save, not stay on
        // the client.
        assertEquals(List.of("Bonjour"), serverMainHand().get(DataComponents.WRITABLE_BOOK_CONTENT).pages());
    }
}
