// Stand-in for Minecraft 1.21.5's LocalPlayer: the client's player and its connection.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(String name, ClientPacketListener connection) {
        super(new Level(true), name);
        this.connection = connection;
    }
}
