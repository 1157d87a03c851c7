// Stand-in for Minecraft 1.21.5's Level: only which side it is on.
package net.minecraft.world.level;

public class Level {
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }
}
