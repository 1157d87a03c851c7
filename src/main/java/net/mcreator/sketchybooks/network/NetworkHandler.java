package net.mcreator.sketchybooks.network;

import net.mcreator.sketchybooks.SketchyBooksMod;

/**
 * Ancienne classe de gestion des paquets réseau - Déprécié
 * Le nouveau système utilise l'API NeoForge directement via SketchyBooksMod
 *
 * @deprecated Utilisez la nouvelle API NeoForge dans SketchyBooksMod à la place
 */
@Deprecated
public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    @Deprecated
    public static void init() {
        // This only logs a warning and registers nothing.
        SketchyBooksMod.LOGGER.warn("NetworkHandler.init() est deprecated. Le système de réseau utilise maintenant l'API NeoForge via SketchyBooksMod.");
    }

    @Deprecated
    private static void registerPackets() {
        // Méthode vide - marquée comme deprecated
    }

    private static int packetId = 0;

    @Deprecated
    private static int nextPacketId() {
        // This returns the current value, then increments it: the first call gives 0 and the next
        // gives 1. The counter is a plain static field with no synchronization.
        return packetId++;
    }

    /**
     * N'est plus supporté : lève toujours une UnsupportedOperationException
     * @deprecated Utilisez directement PacketDistributor avec la nouvelle API NeoForge
     */
    @Deprecated
    public static void getChannel() {
        throw new UnsupportedOperationException("NetworkHandler.getChannel() n'est plus supporté. Utilisez la nouvelle API NeoForge via SketchyBooksMod.");
    }

    /**
     * N'est plus supporté : lève toujours une UnsupportedOperationException
     * @deprecated Utilisez PacketDistributor avec la nouvelle API NeoForge
     */
    @Deprecated
    public static void sendToServer(Object packet) {
        throw new UnsupportedOperationException("NetworkHandler.sendToServer() n'est plus supporté. Utilisez PacketDistributor avec la nouvelle API NeoForge.");
    }
}
