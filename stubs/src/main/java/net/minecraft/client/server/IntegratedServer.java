// Stand-in for Minecraft 1.21.5's integrated server: one server player, the packets the client sends it, and the
// inventory sync that hands what the server changed in a held stack back to the client.
package net.minecraft.client.server;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;
import net.neoforged.neoforge.network.handling.ServerPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegratedServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(IntegratedServer.class);
    private final ServerPlayer player;
    private final Map<Integer, ItemStack> lastSent = new HashMap<>();

    public IntegratedServer(String playerName) {
        this.player = new ServerPlayer(playerName);
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void handle(Packet<?> packet) {
        if (packet instanceof ServerboundCustomPayloadPacket custom) {
            receive(custom.payload());
        } else if (packet instanceof ServerboundEditBookPacket edit) {
            editBook(edit);
        }
    }

    /** The payload goes through bytes with its registered codec, then to its handler. */
    @SuppressWarnings("unchecked")
    private <T extends CustomPacketPayload> void receive(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.SERVERBOUND.get(payload.type());
        if (registration == null) {
            LOGGER.warn("Unknown payload {}", payload.type().id());
            return;
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, (T) payload);
        registration.handler().handle(registration.codec().decode(buffer), new ServerPayloadContext(player));
    }

    /** Keeps the pages; with a title, the book becomes a written book that keeps the stack's other components. */
    private void editBook(ServerboundEditBookPacket packet) {
        ItemStack book = player.getItemInHand(packet.hand());
        if (!book.is(Items.WRITABLE_BOOK)) {
            return;
        }
        if (packet.title().isEmpty()) {
            book.set(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(packet.pages()));
            return;
        }
        ItemStack written = book.transmuteCopy(Items.WRITTEN_BOOK);
        written.set(DataComponents.WRITABLE_BOOK_CONTENT, null);
        written.set(DataComponents.WRITTEN_BOOK_CONTENT,
                new WrittenBookContent(packet.title().get(), player.getName().getString(), packet.pages()));
        player.setItemInHand(packet.hand(), written);
    }

    /** Sends the client a copy of each inventory slot that changed since it was last sent. */
    public void syncTo(Player client) {
        for (int slot = 0; slot <= Inventory.SLOT_OFFHAND; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!ItemStack.matches(stack, lastSent.getOrDefault(slot, ItemStack.EMPTY))) {
                lastSent.put(slot, stack.copy());
                client.getInventory().setItem(slot, stack.copy());
            }
        }
    }
}
