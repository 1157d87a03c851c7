/*
 * Checks DrawingData, a 16 by 16 grid of palette indices in which CUSTOM_COLOR_INDEX marks a cell
 * with its own RGB. It covers bounds and index checks, custom cells, the NBT round trip and
 * recovery from bad NBT. It also checks that a copy keeps its pixels when the original is changed
 * or cleared.
 */
package net.mcreator.sketchybooks.data;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;

class DrawingDataTest {

    @Test
    void coordinatesAndIndicesAreChecked() {
        DrawingData drawing = new DrawingData();
        // (15, 15) is the last valid cell, so 16 and -1 below are out of range.
        drawing.setColor(15, 15, ColorPalette.LAPIS);
        assertThrows(IndexOutOfBoundsException.class, () -> drawing.setPixel(16, 0, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> drawing.getPixel(0, -1));
        // values().length is the first index past the palette, so it is refused; fill refuses -1
        // the same way.
        assertThrows(IllegalArgumentException.class, () -> drawing.setPixel(0, 0, ColorPalette.values().length));
        assertThrows(IllegalArgumentException.class, () -> drawing.fill(-1));

        // Out-of-range custom writes do not throw, and out-of-range reads give white.
        drawing.setPixelCustomColor(16, 0, 0x123456);
        assertEquals(0xFFFFFF, drawing.getPixelRgb(-1, 0));
        assertEquals(ColorPalette.LAPIS.getRgbValue(), drawing.getPixelRgb(15, 15));
    }

    @Test
    void customPixelsUseIndex255WithTheirOwnColour() {
        DrawingData drawing = new DrawingData();
        // The alpha byte of 0xFF123456 is dropped, and 0x123456 is what reads back.
        drawing.setPixelCustomColor(3, 2, 0xFF123456);
        assertEquals(DrawingData.CUSTOM_COLOR_INDEX, drawing.getPixel(3, 2));
        assertEquals(0x123456, drawing.getPixelRgb(3, 2));
        // A custom cell has no palette entry, so getColor throws.
        assertThrows(IllegalArgumentException.class, () -> drawing.getColor(3, 2));
        assertFalse(drawing.isEmpty());
    }

    @Test
    void nbtRoundTripKeepsPixelsAndColours() {
        DrawingData drawing = new DrawingData();
        drawing.setColor(1, 1, ColorPalette.GOLD);
        drawing.setPixelCustomColor(2, 2, 0xABCDEF);
        drawing.setCurrentCustomColor(0x102030);

        DrawingData loaded = DrawingData.fromNBT(drawing.toNBT());
        assertEquals(ColorPalette.GOLD, loaded.getColor(1, 1));
        assertEquals(0xABCDEF, loaded.getPixelRgb(2, 2));
        assertEquals(0x102030, loaded.getCurrentCustomColor());
        // A blank drawing writes no CustomColor key.
        assertFalse(new DrawingData().toNBT().contains("CustomColor"));
    }

    @Test
    void badDataGivesABlankDrawing() {
        assertTrue(DrawingData.fromNBT(null).isEmpty());
        assertTrue(DrawingData.fromNBT(new CompoundTag()).isEmpty());
        CompoundTag shortPixels = new CompoundTag();
        // Ten bytes are too few for the grid, so the whole tag gives a blank drawing.
        shortPixels.putByteArray("pixels", new byte[10]);
        assertTrue(DrawingData.fromNBT(shortPixels).isEmpty());
        CompoundTag badIndex = new DrawingData().toNBT();
        // A single index past the palette anywhere in the array blanks the drawing.
        badIndex.getByteArray("pixels").orElseThrow()[5] = (byte) ColorPalette.values().length;
        assertTrue(DrawingData.fromNBT(badIndex).isEmpty());

        DrawingData custom = new DrawingData();
        custom.setPixelCustomColor(0, 0, 0xABCDEF);
        CompoundTag badColours = custom.toNBT();
        // With the colour array replaced by three zeros, the cell stays marked custom but its RGB
        // reads back as 0.
        badColours.putIntArray("CustomPixelColors", new int[3]);
        DrawingData loaded = DrawingData.fromNBT(badColours);
        assertEquals(DrawingData.CUSTOM_COLOR_INDEX, loaded.getPixel(0, 0));
        assertEquals(0, loaded.getPixelRgb(0, 0));
    }

    @Test
    void copyAndClearLeaveTheOtherDrawingAlone() {
        DrawingData drawing = new DrawingData();
        drawing.setPixelCustomColor(0, 0, 0x111111);
        // The copy must keep 0x111111 through the later write and the clear on the original.
        DrawingData copy = drawing.copy();
        drawing.setPixelCustomColor(0, 0, 0x222222);
        drawing.clear();

        assertTrue(drawing.isEmpty());
        assertEquals(0x111111, copy.getPixelRgb(0, 0));
    }
}
