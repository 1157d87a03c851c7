/*
 * Checks ColorPalette's index mapping, which must stay below DrawingData.CUSTOM_COLOR_INDEX and
 * refuse that index. Also checks its RGB lookup, which ignores alpha and falls back to the nearest
 * colour.
 */
package net.mcreator.sketchybooks.data;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ColorPaletteTest {

    @Test
    void indexIsTheStoredOrderAndStaysBelow255() {
        assertEquals(ColorPalette.LAPIS, ColorPalette.fromIndex(ColorPalette.LAPIS.getIndex()));
        assertTrue(ColorPalette.values().length < DrawingData.CUSTOM_COLOR_INDEX);
        assertThrows(IllegalArgumentException.class, () -> ColorPalette.fromIndex(DrawingData.CUSTOM_COLOR_INDEX));
    }

    @Test
    void fromRgbTakesTheExactOrNearestColourIgnoringAlpha() {
        // The 0x80 alpha byte must be dropped before the exact match with red.
        assertEquals(ColorPalette.RED, ColorPalette.fromRgb(0x80FF5555));
        assertEquals(ColorPalette.LIGHT_GRAY, ColorPalette.fromRgb(0x808080));
    }
}
