/*
 * Checks DrawingPacket, built from a drawing, a page and a flag, against the server's held book.
 * Refusals must leave the book unchanged when: the flag is false, the page is 100, the current
 * custom colour exceeds 24 bits, a pixel index is outside the palette, or the context's player is
 * the client one. Page 99 is still accepted. It also checks that bad payloads fail to decode and
 * that NetworkHandler keeps only methods that throw.
 */
package net.mcreator.sketchybooks.network;

import static net.mcreator.sketchybooks.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;
import net.mcreator.sketchybooks.Game;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.ServerPayloadContext;

class DrawingPacketTest {

    private static void send(DrawingPacket packet) {
        // Goes out on the client's connection like any serverbound payload, unlike the direct
        // handle calls further down.
        MC.player.connection.send(new ServerboundCustomPayloadPacket(packet));
    }

    @Test
    void eachRefusalLeavesTheHeldBookUnchanged() throws Exception {
        Game.holdWritable(1);
        // Snapshot taken before any packet. ItemStack.matches compares item, count and components
        // after each refusal.
        ItemStack before = serverMainHand().copy();

        send(new DrawingPacket(Game.redCorner(), 0, false));
        assertTrue(ItemStack.matches(before, serverMainHand()));
        send(new DrawingPacket(Game.redCorner(), 100, true));
        assertTrue(ItemStack.matches(before, serverMainHand()));

        CompoundTag wideColour = Game.redCorner().toNBT();
        // 0x1000000 needs 25 bits, one past the RGB range.
        wideColour.putInt("CustomColor", 0x1000000);
        send(new DrawingPacket(DrawingData.fromNBT(wideColour), 0, true));
        assertTrue(ItemStack.matches(before, serverMainHand()));

        DrawingData outsidePalette = Game.redCorner();
        // Index 30 is put into the pixel array by reflection, past the setters, and this packet is
        // handed straight to handle rather than sent.
        Field pixels = DrawingData.class.getDeclaredField("pixels");
        pixels.setAccessible(true);
        ((byte[]) pixels.get(outsidePalette))[0] = 30;
        DrawingPacket.handle(new DrawingPacket(outsidePalette, 0, true), new ServerPayloadContext(MC.getSingleplayerServer().getPlayer()));
        assertTrue(ItemStack.matches(before, serverMainHand()));

        // Handling with the client player must not put a drawing on the client's book.
        DrawingPacket.handle(new DrawingPacket(Game.redCorner(), 0, true), new ServerPayloadContext(MC.player));
        assertFalse(BookDrawingStorage.hasDrawing(MC.player.getMainHandItem(), 0));

        send(new DrawingPacket(Game.redCorner(), 99, true));
        // Page 99 is accepted on a one-page book, so the refusal of page 100 above does not depend
        // on the book's page count.
        assertTrue(BookDrawingStorage.hasDrawing(serverMainHand(), 99));
    }

    @Test
    void payloadThatDoesNotDecodeIsRefused() {
        // Four bytes hold only the page; the flag and the NBT are missing.
        FriendlyByteBuf truncated = new FriendlyByteBuf(Unpooled.buffer()).writeInt(3);
        // Fields are written in codec order (page, flag, drawing NBT), and the page -5 must make
        // decoding fail.
        FriendlyByteBuf negativePage = new FriendlyByteBuf(Unpooled.buffer()).writeInt(-5).writeBoolean(false).writeNbt(Game.redCorner().toNBT());

        for (FriendlyByteBuf buffer : new FriendlyByteBuf[] { truncated, negativePage }) {
            assertThrows(RuntimeException.class, () -> DrawingPacket.STREAM_CODEC.decode(buffer));
        }
    }

    @Test
    void networkHandlerOnlyKeepsDeprecatedShims() {
        // init must run without throwing; the other two methods throw
        // UnsupportedOperationException.
        NetworkHandler.init();
        assertThrows(UnsupportedOperationException.class, NetworkHandler::getChannel);
        assertThrows(UnsupportedOperationException.class, () -> NetworkHandler.sendToServer(new Object()));
    }
}
