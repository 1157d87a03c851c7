// Stand-in for Minecraft 1.21.5's ServerPlayer: the server's copy of the player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(String name) {
        super(new Level(false), name);
    }
}
