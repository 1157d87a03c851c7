// Stand-in for Minecraft 1.21.5's ServerboundEditBookPacket: the book's pages, and a title when it is signed.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;

public record ServerboundEditBookPacket(InteractionHand hand, List<String> pages, Optional<String> title) implements Packet<Object> {
}
