// Stand-in for Minecraft 1.21.5's Items: the ones the mod and the launcher use.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("air");
    public static final Item WRITABLE_BOOK = new Item("writable_book");
    public static final Item WRITTEN_BOOK = new Item("written_book");
}
