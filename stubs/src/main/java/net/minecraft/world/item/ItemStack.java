// Stand-in for Minecraft 1.21.5's ItemStack: an item with its data components (count left out).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        // Only air is empty here; Minecraft also treats a count below one as empty.
        return item == Items.AIR;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public Item getItem() {
        return item;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    /** A null value removes the component. */
    @Nullable
    public <T> T set(DataComponentType<T> type, @Nullable T value) {
        T previous = get(type);
        if (value == null) {
            components.remove(type);
        } else if (!isEmpty()) {
            components.put(type, value);
        }
        return previous;
    }

    public ItemStack copy() {
        return transmuteCopy(item);
    }

    /** A copy as another item that keeps every component. */
    public ItemStack transmuteCopy(Item newItem) {
        ItemStack copy = new ItemStack(newItem);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        // Compares item and components but no count, unlike Minecraft's matches.
        return a.item == b.item && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        return item + (components.isEmpty() ? "" : " " + components);
    }
}
