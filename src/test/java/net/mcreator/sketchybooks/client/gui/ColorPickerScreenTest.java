/*
 * Drives ColorPickerScreen from the drawing screen's Custom... button. The field starts with the
 * six-digit hex of the current colour. Done accepts only exactly six hex digits; that colour then
 * paints cells as custom pixels saved with CUSTOM_COLOR_INDEX and their own RGB. Cancel and the
 * close key go back with the pencil tool and its black colour unchanged.
 */
package net.mcreator.sketchybooks.client.gui;

import static net.mcreator.sketchybooks.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.sketchybooks.Game;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.ColorPalette;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;

class ColorPickerScreenTest {

    @BeforeEach
    void openPicker() {
        Game.holdWritable(1);
        Main.use(MC, InteractionHand.MAIN_HAND);
        press("Draw");
        press("Custom...");
        assertInstanceOf(ColorPickerScreen.class, MC.screen);
        // Clicking the EditBox focuses it so the key presses and typed characters below reach it.
        // The single key 259 press leaves five of the six prefilled digits.
        press(MC.screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow());
        MC.screen.keyPressed(259, 0, 0);
    }

    private static void type(String text) {
        text.chars().forEach(c -> MC.screen.charTyped((char) c, 0));
    }

    @Test
    void typedColourPaintsCustomPixelsWithPreviewAndLabel() {
        // Five more presses empty the field. Without them the six-character limit would cut off
        // the typed value.
        for (int i = 0; i < 5; i++) {
            MC.screen.keyPressed(259, 0, 0);
        }
        type("3366cc");
        press("Done");
        assertInstanceOf(DrawingScreen.class, MC.screen);
        click(cellX(0), cellY(0));

        assertTrue(MC.render(0, 0).texts().contains("Tool: Custom colour"));
        // Both the point at 360, 129 and the painted cell must show the custom colour.
        assertEquals(0x3366CC, pixel(360, 129));
        assertEquals(0x3366CC, pixel(cellX(0), cellY(0)));
        press("Save");
        DrawingData saved = BookDrawingStorage.loadDrawing(MC.player.getMainHandItem(), 0);
        assertEquals(DrawingData.CUSTOM_COLOR_INDEX, saved.getPixel(0, 0));
        assertEquals(0x3366CC, saved.getPixelRgb(0, 0));
    }

    @Test
    void textThatIsNotSixHexDigitsKeepsThePickerOpen() {
        // The five digits left by openPicker are not a colour, so Done keeps the picker open.
        press("Done");
        assertInstanceOf(ColorPickerScreen.class, MC.screen);
        // One more character fills the field to six, but G is not a hex digit.
        type("G");
        press("Done");
        assertInstanceOf(ColorPickerScreen.class, MC.screen);

        press("Cancel");
        assertInstanceOf(DrawingScreen.class, MC.screen);
        click(cellX(0), cellY(0));
        assertTrue(MC.render(0, 0).texts().contains("Tool: Pencil"));
        // A black cell with the pencil tool shows the cancelled picker changed neither the colour
        // nor the tool.
        assertEquals(ColorPalette.BLACK.getRgbValue(), pixel(cellX(0), cellY(0)));

        press("Custom...");
        // Key 256 must also lead back to the drawing screen, as Cancel does.
        MC.screen.keyPressed(256, 0, 0);
        assertInstanceOf(DrawingScreen.class, MC.screen);
    }
}
