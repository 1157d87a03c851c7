/*
 * After each frame of a book edit or book view screen, draws the stored drawing for the shown page
 * over the book. For the edit screen it reads the private fields isSigning, hand and currentPage
 * by reflection and uses the writable book in that hand. For the view screen it reads only
 * currentPage and takes the written book from the main hand, or else from the off hand. Both paths
 * load the drawing through BookDrawingStorage and hand it to renderDrawingInBook, which centres it
 * in the page area. Every exception is swallowed silently, so a missing field or bad data simply
 * skips the drawing.
 */
package net.mcreator.sketchybooks.client;

import java.lang.reflect.Field;

import net.mcreator.sketchybooks.client.renderer.DrawingRenderer;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.player.LocalPlayer;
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
public class BookScreenRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger(BookScreenRenderer.class);
    
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // A Post render event, so the drawing is painted on top of everything the screen has
        // already drawn, including the page text.
        if (event.getScreen() instanceof BookEditScreen screen) {
            renderBookEditScreen(screen, event.getGuiGraphics());
        } else if (event.getScreen() instanceof BookViewScreen viewScreen) {
            renderBookViewScreen(viewScreen, event.getGuiGraphics());
        }
    }
    
    private static void renderBookEditScreen(BookEditScreen screen, GuiGraphics graphics) {
        try {
            Boolean isSigning = getFieldValue(screen, "isSigning", Boolean.class);
            // Nothing is drawn while isSigning is true; a null flag from a failed read does not
            // block drawing.
            if (isSigning != null && isSigning) {
                return;
            }
            
            InteractionHand hand = getFieldValue(screen, "hand", InteractionHand.class);
            Integer currentPage = getFieldValue(screen, "currentPage", Integer.class);
            
            if (hand == null || currentPage == null) {
                return;
            }
            
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return;
            
            ItemStack book = player.getItemInHand(hand);
            
            if (!book.is(Items.WRITABLE_BOOK)) return;

            DrawingData drawing = BookDrawingStorage.loadDrawing(book, currentPage);
            // A null drawing means this page has none stored.
            if (drawing == null) return;

            renderDrawingInBook(graphics, drawing, screen.width, screen.height);
            
        } catch (Exception e) {
        }
    }
    
    private static void renderBookViewScreen(BookViewScreen screen, GuiGraphics graphics) {
        try {
            // The view screen's book is not read from the screen; it is taken from the player's
            // hands below.
            Integer currentPage = getFieldValue(screen, "currentPage", Integer.class);
            
            if (currentPage == null) return;
            
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return;
            
            ItemStack book = player.getMainHandItem();
            // The main hand wins: with written books in both hands, the main-hand book supplies
            // the drawing.
            if (!book.is(Items.WRITTEN_BOOK)) {
                book = player.getOffhandItem();
                if (!book.is(Items.WRITTEN_BOOK)) return;
            }
            
            DrawingData drawing = BookDrawingStorage.loadDrawing(book, currentPage);
            if (drawing == null) return;

            renderDrawingInBook(graphics, drawing, screen.width, screen.height);
            
        } catch (Exception e) {
        }
    }
    
    private static void renderDrawingInBook(GuiGraphics graphics, DrawingData drawing, int screenWidth, int screenHeight) {
        // Centres an area 192 wide with integer division: on a screen 427 wide, bookX = (427 -
        // 192) / 2 = 117.
        int bookX = (screenWidth - 192) / 2;
        int bookY = 2;

        int pixelSize = 6;
        int pageWidth = 114;
        int pageHeight = 128;
        // drawingSize grows with GRID_SIZE; if it exceeds 114 or 128, the centring offsets below
        // turn negative and the drawing spills left or up out of the page area.
        int drawingSize = DrawingData.GRID_SIZE * pixelSize;
        // The area starts 36 right and 32 down from the book corner, and the drawing is centred in
        // it. A drawing 96 pixels wide would start 36 + (114 - 96) / 2 = 45 pixels into the book.
        int drawingX = bookX + 36 + (pageWidth - drawingSize) / 2;
        int drawingY = bookY + 32 + (pageHeight - drawingSize) / 2;

        DrawingRenderer.renderDrawing(graphics, drawing, drawingX, drawingY, pixelSize);
    }

    // Reads a private field of the screen by reflection; null if it cannot be read
    private static <T> T getFieldValue(Object obj, String fieldName, Class<T> type) {
        // Unlike the logging variant in the edit handler, this returns null without logging, and
        // it runs on every rendered frame.
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return type.cast(field.get(obj));
        } catch (Exception e) {
            return null;
        }
    }
}
