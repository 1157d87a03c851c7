package net.mcreator.sketchybooks.network;

import net.mcreator.sketchybooks.SketchyBooksMod;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Paquet de données pour synchroniser les dessins entre client et serveur
 */
public record DrawingPacket(DrawingData drawing, int pageNumber, boolean isMainHand) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<DrawingPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("sketchy_books", "drawing"));

    /**
     * The wire order is int page, boolean hand, then NBT drawing. decode reads in the same order,
     * so any change must be made to both.
     */
    public static final StreamCodec<FriendlyByteBuf, DrawingPacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> DrawingPacket.encode(buffer, packet),
            buffer -> DrawingPacket.decode(buffer));

    /**
     * Both checks also apply to packets built by decode. A negative page read from the buffer
     * throws here, and decode passes the exception on.
     */
    public DrawingPacket {
        if (drawing == null) {
            throw new IllegalArgumentException("DrawingData ne peut pas être null");
        }
        if (pageNumber < 0) {
            throw new IllegalArgumentException("Le numéro de page doit être >= 0");
        }
    }

    @Override
    public CustomPacketPayload.Type<DrawingPacket> type() {
        return TYPE;
    }

    /**
     * Encode le paquet dans le buffer
     */
    private static void encode(FriendlyByteBuf buffer, DrawingPacket packet) {
        // Écrire les informations dans l'ordre exact
        buffer.writeInt(packet.pageNumber);
        buffer.writeBoolean(packet.isMainHand);
        buffer.writeNbt(packet.drawing.toNBT());
    }

    /**
     * Décode le paquet depuis le buffer
     */
    private static DrawingPacket decode(FriendlyByteBuf buffer) {
        try {
            // Lire les informations dans l'ordre exact
            int pageNumber = buffer.readInt();
            boolean isMainHand = buffer.readBoolean();
            DrawingData drawing = DrawingData.fromNBT(buffer.readNbt());

            return new DrawingPacket(drawing, pageNumber, isMainHand);
        } catch (Exception e) {
            // A malformed payload is refused: the exception goes on, so nothing reaches handle().
            SketchyBooksMod.LOGGER.error("Erreur lors de la désérialisation du DrawingPacket", e);
            throw e;
        }
    }

    /**
     * Gère la réception du paquet côté serveur
     */
    public static void handle(DrawingPacket packet, IPayloadContext context) {
        // The work runs on the main game thread, so the player's held items can be read and
        // changed there.
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();

            // Only server players are handled; receipt on the client is logged and dropped.
            if (!(contextPlayer instanceof ServerPlayer player)) {
                SketchyBooksMod.LOGGER.warn("DrawingPacket reçu côté client, ignoré");
                return;
            }

            // Déterminer quelle main contient le livre
            InteractionHand hand = packet.isMainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            // The hand comes from the packet, so only that one hand is checked for the book.
            ItemStack bookStack = player.getItemInHand(hand);

            if (bookStack.isEmpty() || !bookStack.is(Items.WRITABLE_BOOK)) {
                SketchyBooksMod.LOGGER.warn("Le joueur {} a essayé de sauvegarder un dessin sans tenir de livre inscriptible dans la {} main",
                        player.getName().getString(), packet.isMainHand ? "principale" : "secondaire");
                return;
            }

            // Vérifier que le numéro de page est valide
            if (packet.pageNumber < 0 || packet.pageNumber >= 100) { // Livres limités à 100 pages
                SketchyBooksMod.LOGGER.warn("Le joueur {} a essayé de sauvegarder un dessin sur une page invalide: {}",
                        player.getName().getString(), packet.pageNumber);
                return;
            }

            // Valider les données du dessin
            if (!isValidDrawing(packet.drawing)) {
                SketchyBooksMod.LOGGER.warn("Le joueur {} a envoyé des données de dessin invalides",
                        player.getName().getString());
                return;
            }

            // Sauvegarder le dessin
            try {
                // This writes to the stack the player is holding. Empty drawings pass validation
                // and are saved too; the log shows whether the drawing was empty.
                BookDrawingStorage.saveDrawing(bookStack, packet.pageNumber, packet.drawing);
                SketchyBooksMod.LOGGER.info("Dessin sauvegardé pour le joueur {} sur la page {} (vide: {})",
                        player.getName().getString(), packet.pageNumber, packet.drawing.isEmpty());
            } catch (Exception e) {
                SketchyBooksMod.LOGGER.error("Erreur lors de la sauvegarde du dessin pour le joueur "
                        + player.getName().getString(), e);
            }
        });
    }

    /**
     * Valide les données d'un dessin pour détecter les tentatives de corruption
     */
    private static boolean isValidDrawing(DrawingData drawing) {
        if (drawing == null) return false;

        try {
            // Vérifier que les couleurs sont dans une plage acceptable
            for (int y = 0; y < DrawingData.GRID_SIZE; y++) {
                for (int x = 0; x < DrawingData.GRID_SIZE; x++) {
                    int colorIndex = drawing.getPixel(x, y);
                    // Accepter les index de couleur normaux (0-23) et personnalisé (255)
                    if (colorIndex != DrawingData.CUSTOM_COLOR_INDEX && (colorIndex < 0 || colorIndex >= 24)) {
                        return false;
                    }
                }
            }

            // Vérifier la couleur personnalisée si elle existe
            if (drawing.hasCustomColor()) {
                // The value must fit in 24 bits, at most 0xFFFFFF (16777215). A value with alpha
                // bits such as 0xFF000000 is negative as an int and is rejected.
                int customColor = drawing.getCurrentCustomColor();
                // Accepter toutes les couleurs 24-bit RGB
                return customColor >= 0 && customColor <= 0xFFFFFF;
            }

            return true;
        } catch (Exception e) {
            // Any exception thrown while reading the drawing makes it count as invalid.
            SketchyBooksMod.LOGGER.error("Erreur lors de la validation du dessin", e);
            return false;
        }
    }
}
