// Stand-in for Minecraft 1.21.5's ClientPacketListener: sends packets to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    private final IntegratedServer server;

    public ClientPacketListener(IntegratedServer server) {
        this.server = server;
    }

    public void send(Packet<?> packet) {
        server.handle(packet);
    }
}
