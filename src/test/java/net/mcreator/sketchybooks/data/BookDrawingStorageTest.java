/*
 * Checks BookDrawingStorage, which keeps one drawing per page in a book's custom data, under a
 * SketchyBooks compound that holds a drawings compound. It covers per-page save, load and has next
 * to unrelated custom data, and removal that prunes emptied containers. It also covers counting
 * and listing pages, copying and clearing the whole namespace between books, and refusing bad
 * arguments without touching the stack.
 */
package net.mcreator.sketchybooks.data;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

class BookDrawingStorageTest {
    /**
     * JUnit makes a new test instance per method by default, so each test starts from a book with
     * no custom data.
     */
    private final ItemStack book = new ItemStack(Items.WRITABLE_BOOK);

    private static DrawingData red() {
        DrawingData drawing = new DrawingData();
        drawing.setColor(0, 0, ColorPalette.RED);
        return drawing;
    }

    private static CompoundTag customData(ItemStack stack) {
        // A stack with no custom data reads as an empty tag, which the pruning assertions rely on.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private static ItemStack withOtherData(ItemStack stack) {
        CompoundTag other = new CompoundTag();
        other.putInt("autre", 7);
        // Unrelated key that saves, copies and clears must leave in place.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(other));
        return stack;
    }

    @Test
    void saveLoadAndHasArePerPageAndKeepOtherCustomData() {
        withOtherData(book);
        // Before any save, load returns null rather than an empty drawing.
        assertNull(BookDrawingStorage.loadDrawing(book, 2));
        BookDrawingStorage.saveDrawing(book, 2, red());

        assertEquals(ColorPalette.RED.getIndex(), BookDrawingStorage.loadDrawing(book, 2).getPixel(0, 0));
        assertTrue(BookDrawingStorage.hasDrawing(book, 2));
        assertFalse(BookDrawingStorage.hasDrawing(book, 0));
        assertNull(BookDrawingStorage.loadDrawing(book, 0));
        assertEquals(7, customData(book).getInt("autre").orElseThrow());

        // Saving a blank drawing still stores an entry: load then gives an empty drawing, not
        // null.
        BookDrawingStorage.saveDrawing(book, 2, new DrawingData());
        assertTrue(BookDrawingStorage.loadDrawing(book, 2).isEmpty());
    }

    @Test
    void removePrunesEmptiedContainers() {
        BookDrawingStorage.saveDrawing(book, 1, red());
        BookDrawingStorage.saveDrawing(book, 3, red());
        BookDrawingStorage.removeDrawing(book, 1);
        assertFalse(BookDrawingStorage.hasDrawing(book, 1));
        assertTrue(BookDrawingStorage.hasDrawing(book, 3));

        BookDrawingStorage.removeDrawing(book, 3);
        // Removing the last page drops the namespace, so custom data becomes empty. A second
        // removal of the same page must not fail or add anything back.
        assertTrue(customData(book).isEmpty());
        BookDrawingStorage.removeDrawing(book, 3);
        assertTrue(customData(book).isEmpty());
    }

    @Test
    void countTakesEveryKeyAndPagesOnlyNumberedOnesInOrder() {
        BookDrawingStorage.saveDrawing(book, 10, red());
        BookDrawingStorage.saveDrawing(book, 2, red());
        CompoundTag root = customData(book);
        // An entry whose key has no page number is written into the drawings compound by hand.
        root.getCompound("SketchyBooks").orElseThrow().getCompound("drawings").orElseThrow().put("page_x", new CompoundTag());
        book.set(DataComponents.CUSTOM_DATA, CustomData.of(root));

        // The count takes all three keys, but the page list holds only 2 and 10, in ascending
        // order although page 10 was saved first.
        assertEquals(3, BookDrawingStorage.getDrawingCount(book));
        assertArrayEquals(new int[] { 2, 10 }, BookDrawingStorage.getDrawingPages(book));
        // A book with no custom data counts zero.
        assertEquals(0, BookDrawingStorage.getDrawingCount(new ItemStack(Items.WRITTEN_BOOK)));
    }

    @Test
    void copyAllAndClearAllReplaceOnlyTheNamespace() {
        BookDrawingStorage.saveDrawing(book, 1, red());
        ItemStack signed = withOtherData(new ItemStack(Items.WRITTEN_BOOK));
        BookDrawingStorage.saveDrawing(signed, 5, red());

        // The copy replaces the target's drawings: page 5 is gone and only page 1 remains.
        BookDrawingStorage.copyAllDrawings(book, signed);
        // Removing page 1 from the source after copying must leave the target's page 1 in place.
        BookDrawingStorage.removeDrawing(book, 1);
        assertArrayEquals(new int[] { 1 }, BookDrawingStorage.getDrawingPages(signed));
        assertEquals(7, customData(signed).getInt("autre").orElseThrow());

        // Copying from a source with no drawings left keeps the target's page 1, so an empty
        // source does not clear the target.
        BookDrawingStorage.copyAllDrawings(book, signed);
        assertArrayEquals(new int[] { 1 }, BookDrawingStorage.getDrawingPages(signed));

        BookDrawingStorage.clearAllDrawings(signed);
        assertEquals(0, BookDrawingStorage.getDrawingCount(signed));
        assertEquals(7, customData(signed).getInt("autre").orElseThrow());
    }

    @Test
    void rejectsWhatIsNoBookANegativePageAndNoDrawing() {
        // Four bad arguments each throw IllegalArgumentException: an empty stack, an item that is
        // no book, a negative page and a null drawing. The last line checks that none of them
        // wrote to the book.
        assertThrows(IllegalArgumentException.class, () -> BookDrawingStorage.saveDrawing(ItemStack.EMPTY, 0, red()));
        assertThrows(IllegalArgumentException.class, () -> BookDrawingStorage.hasDrawing(new ItemStack(new Item("stick")), 0));
        assertThrows(IllegalArgumentException.class, () -> BookDrawingStorage.loadDrawing(book, -1));
        assertThrows(IllegalArgumentException.class, () -> BookDrawingStorage.saveDrawing(book, 0, null));
        assertTrue(customData(book).isEmpty());
    }
}
