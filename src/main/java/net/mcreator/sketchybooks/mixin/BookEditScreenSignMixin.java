package net.mcreator.sketchybooks.mixin;

import java.util.List;

import net.mcreator.sketchybooks.SketchyBooksMod;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin simplifié pour le BookEditScreen
 * Ajoute automatiquement des espaces aux pages vides avec des dessins
 */
@Mixin(BookEditScreen.class)
public abstract class BookEditScreenSignMixin {

    /**
     * The list is final, but its entries are still replaced in place; the original save then reads
     * the edited list.
     */
    @Shadow
    @Final
    private List<String> pages;

    @Shadow
    private ItemStack book;

    /**
     * Inject dans la méthode saveChanges() pour ajouter un espace aux pages vides avec des dessins
     */
    @Inject(method = "saveChanges", at = @At("HEAD"))
    private void onSaveChanges(CallbackInfo ci) {
        // Any failure here is only logged, so the original saveChanges still runs after this HEAD
        // injection.
        try {
            // Obtenir la liste des pages qui ont des dessins
            int[] pagesWithDrawings = BookDrawingStorage.getDrawingPages(this.book);

            // Drawing page numbers outside the current page list are skipped, and their drawings
            // are left untouched.
            for (int pageNum : pagesWithDrawings) {
                // Vérifier si la page existe et est vide
                if (pageNum >= 0 && pageNum < this.pages.size()) {
                    String pageContent = this.pages.get(pageNum);

                    // Si la page est vide (ne contient que des espaces ou est nulle), ajouter un espace
                    if (pageContent == null || pageContent.trim().isEmpty()) {
                        // A single space is the smallest content that is not blank after trim().
                        // Pages that already hold text are never changed.
                        this.pages.set(pageNum, " ");
                    }
                }
            }
        } catch (Exception e) {
            // Log l'erreur sans faire planter le jeu
            SketchyBooksMod.LOGGER.error("Erreur lors de l'insertion automatique d'espaces", e);
        }
    }
}
