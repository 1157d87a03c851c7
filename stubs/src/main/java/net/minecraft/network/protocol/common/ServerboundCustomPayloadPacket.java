// Stand-in for Minecraft 1.21.5's ServerboundCustomPayloadPacket.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Typed Packet<Object>, not Packet<ServerCommonPacketListener>.
 */
public record ServerboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet<Object> {
}
