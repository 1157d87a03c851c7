package net.mcreator.sketchybooks.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Detects signing as a writable book seen on one tick followed by a written book in the same slot
 * on the next, for the local player only. It then copies the SketchyBooks data across.
 */
@EventBusSubscriber(modid = "sketchy_books", value = Dist.CLIENT)
public class BookSigningEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(BookSigningEventHandler.class);
    /**
     * Snapshot from the previous tick, because the live stack is already replaced once signing
     * completes.
     */
    private static ItemStack lastWritableBook = ItemStack.EMPTY;
    /** Slot the snapshot was taken from: the selected hotbar slot, or the off-hand slot. */
    private static int lastSlot = -1;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Other players' ticks also fire on the client; they must not touch the local snapshot.
        if (player == null || !player.level().isClientSide() || player != Minecraft.getInstance().player) return;

        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();

        if (!lastWritableBook.isEmpty() && lastWritableBook.is(Items.WRITABLE_BOOK)) {
            ItemStack signedBook = null;

            // Switching to another hotbar slot, or holding a written book in the other hand, is not
            // signing: the signed book takes the writable book's own slot.
            if (mainHand.is(Items.WRITTEN_BOOK) && player.getInventory().getSelectedSlot() == lastSlot) {
                signedBook = mainHand;
            } else if (offHand.is(Items.WRITTEN_BOOK) && lastSlot == Inventory.SLOT_OFFHAND) {
                signedBook = offHand;
            }
            
            if (signedBook != null) {
                copyDrawingsToSignedBook(lastWritableBook, signedBook);
                lastWritableBook = ItemStack.EMPTY;
                // Returning here keeps the snapshot EMPTY, so the same copy is not repeated next
                // tick.
                return;
            }
        }

        if (mainHand.is(Items.WRITABLE_BOOK)) {
            // Copied so later edits to the held stack do not alter the snapshot.
            lastWritableBook = mainHand.copy();
            lastSlot = player.getInventory().getSelectedSlot();
        } else if (offHand.is(Items.WRITABLE_BOOK)) {
            lastWritableBook = offHand.copy();
            lastSlot = Inventory.SLOT_OFFHAND;
        } else {
            lastWritableBook = ItemStack.EMPTY;
        }
    }

    private static void copyDrawingsToSignedBook(ItemStack writableBook, ItemStack signedBook) {
        try {
            CompoundTag writableTag = writableBook.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();

            if (!writableTag.contains("SketchyBooks")) return;

            // Copied so the signed book never shares a tag instance with the snapshot.
            CompoundTag drawingsData = writableTag.getCompound("SketchyBooks").orElse(new CompoundTag()).copy();

            // The signed book's other custom data is kept; only the SketchyBooks key is replaced.
            CompoundTag signedTag = signedBook.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();

            signedTag.put("SketchyBooks", drawingsData);
            signedBook.set(DataComponents.CUSTOM_DATA, CustomData.of(signedTag));

        } catch (Exception e) {
            LOGGER.error("[SketchyBooks] Erreur lors de la copie des dessins", e);
        }
    }
}
