/*
 * Covers how a writable book's drawings move, on the client and driven by client ticks, to the
 * written book it becomes. Signing through the book screen must carry them. A written book that
 * was not signed from the snapshot must get none: held by another player, in another hotbar slot,
 * or with the writable book only in the off hand. Drawings queued with savePendingDrawings appear
 * only on the second tick after they are queued.
 */
package net.mcreator.sketchybooks.client;

import static net.mcreator.sketchybooks.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.sketchybooks.Game;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.ColorPalette;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

class BookSigningTest {

    @Test
    void signedBookInHandCarriesTheDrawingsOfTheWritableOne() {
        // Sur le client seulement : la copie du serveur n'a pas de dessin
        ItemStack book = Game.holdWritable(1);
        BookDrawingStorage.saveDrawing(book, 0, Game.redCorner());
        // The tick before the book is used lets the client take its snapshot of the held writable
        // book and its drawing.
        MC.tick();
        Main.use(MC, InteractionHand.MAIN_HAND);
        press("Sign");
        // Clicking the title prompt before typing makes the characters go into the title.
        press("Enter Book Title:");
        "Carnet".chars().forEach(c -> MC.screen.charTyped((char) c, 0));
        press("Sign and Close");
        // This tick after closing is when the drawings reach the signed stack now in the main
        // hand.
        MC.tick();

        ItemStack signed = MC.player.getMainHandItem();
        assertTrue(signed.is(Items.WRITTEN_BOOK));
        assertEquals(ColorPalette.RED.getIndex(), BookDrawingStorage.loadDrawing(signed, 0).getPixel(0, 0));
    }

    @Test
    void aWrittenBookThatWasNotSignedFromTheSnapshotGetsNoDrawings() {
        ItemStack book = Game.holdWritable(1);
        BookDrawingStorage.saveDrawing(book, 0, Game.redCorner());
        MC.tick();

        // Un autre joueur proche, qui tient un livre écrit
        Player remote = new Player(new Level(true), "Alex") {};
        remote.setItemInHand(InteractionHand.MAIN_HAND, Main.book(true, 1));
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(remote));
        assertFalse(BookDrawingStorage.hasDrawing(remote.getMainHandItem(), 0));

        // Un autre emplacement de la barre, qui tient un livre écrit
        Main.select(MC, 1);
        Main.hold(MC, InteractionHand.MAIN_HAND, Main.book(true, 1));
        MC.tick();
        assertFalse(BookDrawingStorage.hasDrawing(MC.player.getMainHandItem(), 0));

        // Le livre inscriptible dans l'autre main
        Main.hold(MC, InteractionHand.OFF_HAND, book);
        // Two ticks are used because queued drawings reach a book only on the second one, as the
        // last test shows. A single tick would prove nothing about the off hand.
        MC.tick();
        MC.tick();
        assertFalse(BookDrawingStorage.hasDrawing(MC.player.getMainHandItem(), 0));
        // Slot 0 is restored because Game.MC is shared by all tests, and holdWritable fills the
        // main hand of whichever slot is selected.
        Main.select(MC, 0);
    }

    @Test
    void pendingDrawingsReachTheWrittenBookInThatHandTwoTicksLater() {
        Game.holdWritable(1);
        // The main hand is emptied and ticked so that only savePendingDrawings can put page 3 onto
        // the off-hand book.
        Main.hold(MC, InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        MC.tick();
        Main.hold(MC, InteractionHand.OFF_HAND, Main.book(true, 1));
        ItemStack source = Main.book(false, 1);
        BookDrawingStorage.saveDrawing(source, 3, Game.redCorner());
        // savePendingDrawings receives the source book's whole custom-data tag, including the
        // drawing namespace.
        CompoundTag drawings = source.get(DataComponents.CUSTOM_DATA).copyTag();

        BookSigningHandler.savePendingDrawings(drawings, InteractionHand.OFF_HAND);
        MC.tick();
        // After the first tick the drawing is still missing; it must arrive on the second.
        assertFalse(BookDrawingStorage.hasDrawing(MC.player.getOffhandItem(), 3));
        MC.tick();
        assertTrue(BookDrawingStorage.hasDrawing(MC.player.getOffhandItem(), 3));
    }
}
