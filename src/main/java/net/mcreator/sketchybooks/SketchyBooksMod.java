package net.mcreator.sketchybooks;

import com.mojang.logging.LogUtils;

import net.mcreator.sketchybooks.network.DrawingPacket;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;

/**
 * Point d'entrée du mod : enregistre le paquet de dessin envoyé par le client au serveur.
 */
@Mod("sketchy_books")
public class SketchyBooksMod {
    public static final Logger LOGGER = LogUtils.getLogger();

    public SketchyBooksMod(IEventBus modEventBus) {
        modEventBus.addListener(this::registerPayloads);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Version "1", la même que PROTOCOL_VERSION de l'ancien NetworkHandler
        event.registrar("1").playToServer(DrawingPacket.TYPE, DrawingPacket.STREAM_CODEC, DrawingPacket::handle);
    }
}
