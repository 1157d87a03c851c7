/*
 * Adds a Draw button to the editing screen of a writable book and, when it is clicked, saves the
 * typed pages and opens a DrawingScreen for the current page. onScreenInit runs after the screen
 * is built. It reads the screen's private hand field by reflection, checks that the player still
 * holds a writable book in that hand, and registers the button. The click handler repeats that
 * check, reads the private currentPage field, loads any stored drawing for the page and calls the
 * private saveChanges before it replaces the screen. Failures are logged and leave the book screen
 * as it was.
 */
package net.mcreator.sketchybooks.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.mcreator.sketchybooks.client.gui.DrawingScreen;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EventBusSubscriber(modid = "sketchy_books", value = Dist.CLIENT)
public class BookEditScreenHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(BookEditScreenHandler.class);

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof BookEditScreen screen) {
            try {
                // The hand is read from the screen rather than guessed from the player's hands, so
                // the button follows the book actually being edited.
                InteractionHand hand = getFieldValue(screen, "hand", InteractionHand.class);
                if (hand == null) {
                    LOGGER.error("[SketchyBooks] Impossible de récupérer hand");
                    return;
                }
                
                LocalPlayer player = Minecraft.getInstance().player;
                if (player == null) return;

                ItemStack book = player.getItemInHand(hand);
                if (!book.is(Items.WRITABLE_BOOK)) return;
                
                int buttonWidth = 100;
                int buttonHeight = 20;
                // Right-aligned with a 10-pixel margin: on a screen 427 wide, x = 427 - 100 - 10 =
                // 317, so the button spans 317 to 416 at y 10.
                int buttonX = screen.width - buttonWidth - 10;
                int buttonY = 10;
                
                Button drawButton = Button.builder(
                    Component.translatable("gui.sketchy_books.button.draw"),
                    button -> onDrawButtonClicked(screen, hand)
                )
                .bounds(buttonX, buttonY, buttonWidth, buttonHeight)
                .build();

                // Adding it through the event makes the screen draw the button and route clicks to
                // it.
                event.addListener(drawButton);
            } catch (Exception e) {
                LOGGER.error("[SketchyBooks] Erreur lors de l'ajout du bouton Draw", e);
            }
        }
    }
    
    private static void onDrawButtonClicked(BookEditScreen screen, InteractionHand hand) {
        try {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return;
            
            ItemStack book = player.getItemInHand(hand);
            // Checked again at click time because the held item may have changed since the screen
            // opened.
            if (!book.is(Items.WRITABLE_BOOK)) return;

            Integer currentPage = getFieldValue(screen, "currentPage", Integer.class);
            if (currentPage == null) {
                LOGGER.error("[SketchyBooks] Impossible de récupérer la page actuelle");
                return;
            }

            // In the renderer, a null result from loadDrawing means the page has no drawing; here
            // the result is passed to DrawingScreen unchanged.
            DrawingData existingDrawing = BookDrawingStorage.loadDrawing(book, currentPage);

            // The pages typed so far are saved first, as Done does; replacing the screen would
            // lose them.
            Method saveChanges = BookEditScreen.class.getDeclaredMethod("saveChanges", boolean.class);
            // If the lookup above finds no such method on BookEditScreen itself, the exception
            // reaches the catch and the drawing screen never opens.
            saveChanges.setAccessible(true);
            saveChanges.invoke(screen, false);

            DrawingScreen drawingScreen = new DrawingScreen(existingDrawing, currentPage, hand);
            Minecraft.getInstance().setScreen(drawingScreen);

        } catch (Exception e) {
            LOGGER.error("[SketchyBooks] Erreur lors de l'ouverture de DrawingScreen", e);
        }
    }
    
    // Reads a private field of the screen by reflection; null if it cannot be read
    private static <T> T getFieldValue(Object obj, String fieldName, Class<T> type) {
        try {
            // getDeclaredField searches only the runtime class, so a field declared in a
            // superclass makes this return null.
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            // An int field comes back boxed, which is why callers pass Integer.class; a value of
            // another type throws ClassCastException, which is caught like the rest.
            return type.cast(field.get(obj));
        } catch (Exception e) {
            LOGGER.error("[SketchyBooks] Impossible d'accéder au champ {}", fieldName, e);
            return null;
        }
    }
}
