package net.mcreator.sketchybooks.client.gui;

import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Sélecteur de couleur personnalisée : la couleur se saisit en six chiffres hexadécimaux (RRGGBB).
 */
public class ColorPickerScreen extends Screen {

    private final Screen parent;
    private final int initialColor;
    private final IntConsumer onColorSelected;

    private EditBox hexField;

    /**
     * Crée le sélecteur de couleur.
     *
     * @param parent          écran rouvert à la fermeture
     * @param initialColor    couleur RGB affichée au départ
     * @param onColorSelected appelé avec la couleur RGB choisie
     */
    public ColorPickerScreen(Screen parent, int initialColor, IntConsumer onColorSelected) {
        super(Component.translatable("gui.sketchy_books.color_picker.title"));
        this.parent = parent;
        this.initialColor = initialColor;
        this.onColorSelected = onColorSelected;
    }

    @Override
    protected void init() {
        super.init();

        int centerX = this.width / 2;

        // Champ de saisie RRGGBB, prérempli avec la couleur de départ
        this.hexField = new EditBox(this.font, centerX - 50, 60, 100, 20, this.title);
        this.hexField.setMaxLength(6);
        this.hexField.setValue(String.format("%06X", initialColor & 0xFFFFFF));
        this.addRenderableWidget(this.hexField);

        this.addRenderableWidget(Button.builder(
                Component.translatable("gui.sketchy_books.color_picker.done"),
                (btn) -> onDone()
        )
        .bounds(centerX - 85, 120, 80, 20)
        .build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("gui.sketchy_books.drawing.cancel"),
                (btn) -> onClose()
        )
        .bounds(centerX + 5, 120, 80, 20)
        .build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Fond et widgets d'abord, l'aperçu par-dessus
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFF);

        // Aperçu de la couleur saisie, seulement si elle est valide
        Integer color = parseColor();
        if (color != null) {
            int previewX = this.width / 2 - 10;
            graphics.fill(previewX - 1, 89, previewX + 21, 111, 0xFF000000);
            graphics.fill(previewX, 90, previewX + 20, 110, 0xFF000000 | color);
        }
    }

    /**
     * Lit la couleur saisie.
     *
     * @return la valeur RGB, ou null si le texte n'est pas exactement six chiffres hexadécimaux
     */
    private Integer parseColor() {
        String value = hexField.getValue();
        return value.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(value, 16) : null;
    }

    /**
     * Valide la couleur : un texte invalide laisse le sélecteur ouvert.
     */
    private void onDone() {
        Integer color = parseColor();
        if (color == null) {
            return;
        }
        onColorSelected.accept(color);
        this.minecraft.setScreen(parent);
    }

    @Override
    public void onClose() {
        // Annuler ou Échap : retour à l'écran de dessin sans changer de couleur
        this.minecraft.setScreen(parent);
    }
}
