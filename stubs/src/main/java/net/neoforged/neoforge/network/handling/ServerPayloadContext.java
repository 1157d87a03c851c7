// Stand-in for NeoForge 21.5's ServerPayloadContext: the server side of a payload; work runs at once on this one thread.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public record ServerPayloadContext(Player player) implements IPayloadContext {
    @Override
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
