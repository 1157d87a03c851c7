// Stand-in for Minecraft 1.21.5's Packet: a marker here.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
