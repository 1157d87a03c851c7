/*
 * Holds a drawings tag and a hand, then after a countdown of client ticks writes that tag as the
 * custom data of the written book in that hand. savePendingDrawings must be called first; it sets
 * the countdown to 2, so the write happens on the second ClientTickEvent.Post that follows. The
 * pending state is cleared after every attempt, so each save is applied at most once.
 */
package net.mcreator.sketchybooks.client;

import com.mojang.logging.LogUtils;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.slf4j.Logger;

@EventBusSubscriber(modid = "sketchy_books", value = Dist.CLIENT)
public class BookSigningHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    @Nullable
    private static CompoundTag pendingDrawings = null;
    @Nullable
    private static InteractionHand pendingHand = null;
    private static int ticksToWait = 0;

    public static void savePendingDrawings(CompoundTag drawings, InteractionHand hand) {
        pendingDrawings = drawings;
        pendingHand = hand;
        // Calling again before the countdown ends replaces the pending tag and hand and restarts
        // the count from 2.
        ticksToWait = 2;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (ticksToWait > 0) {
            ticksToWait--;
            if (ticksToWait == 0 && pendingDrawings != null) {
                applyDrawingsToSignedBook();
            }
        }
    }

    private static void applyDrawingsToSignedBook() {
        try {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return;

            ItemStack signedBook = player.getItemInHand(pendingHand);
            // If the item in that hand is not a written book at this moment, the drawings are
            // dropped by the finally block rather than retried.
            if (!signedBook.is(Items.WRITTEN_BOOK)) return;

            // Replaces the whole CUSTOM_DATA component, so any other custom data on the signed
            // book is overwritten by the pending tag.
            signedBook.set(DataComponents.CUSTOM_DATA, CustomData.of(pendingDrawings));

        } catch (Exception e) {
            LOGGER.error("Erreur lors de l'application des dessins au livre signé", e);
        } finally {
            // Runs on the early returns too, such as a null player.
            pendingDrawings = null;
            pendingHand = null;
        }
    }
}
