package net.mcreator.sketchybooks.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.mcreator.sketchybooks.client.gui.DrawingScreen;
import net.mcreator.sketchybooks.client.renderer.DrawingRenderer;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a draw button to the book editing screen and paints the current page's stored drawing over
 * it. Both happen only while the stack in this.hand passes the item check.
 */
@Mixin(BookEditScreen.class)
public abstract class BookEditScreenMixin extends Screen {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // Shadowed under their SRG names
    @Shadow(remap = false, aliases = "f_98056_")
    private InteractionHand hand;
    
    @Shadow(remap = false, aliases = "f_98069_")
    private int currentPage;
    
    @Shadow(remap = false, aliases = "f_98067_")
    private boolean isSigning;
    
    @Shadow(remap = false)
    private void saveChanges(boolean publish) {
    }
    
    private Button drawButton;
    
    /**
     * Needed only so the class compiles against Screen; Mixin never runs this constructor.
     */
    protected BookEditScreenMixin(Component component) {
        super(component);
    }
    
    /**
     * Runs at the tail of init, so the button is added after the screen's own widgets. Both names
     * are listed with remapping off so the injection matches whichever name the method carries.
     */
    @Inject(method = {"init", "m_7856_"}, at = @At("TAIL"), remap = false)
    private void onInit(CallbackInfo ci) {
        try {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) {
                LOGGER.warn("Impossible d'ajouter le bouton Dessiner: joueur null");
                return;
            }
            
            ItemStack book = player.m_21120_(this.hand);
            if (!book.m_150930_(net.minecraft.world.item.Items.f_42614_)) {
                LOGGER.debug("Le livre n'est pas un livre inscriptible, bouton Dessiner non ajouté");
                return;
            }
            
            // Button position: top-right corner of the screen
            int buttonWidth = 100;
            int buttonHeight = 20;
            // With f_96543_ = 400 the button spans x 290 to 390, y 10 to 30.
            int buttonX = this.f_96543_ - buttonWidth - 10; // 10px from right edge
            int buttonY = 10; // Near top
            this.drawButton = this.m_142416_(
                Button.m_253074_(
                    Component.m_237115_("gui.sketchy_books.button.draw"),
                    button -> this.onDrawButtonClicked()
                )
                .m_252987_(buttonX, buttonY, buttonWidth, buttonHeight)
                .m_253136_()
            );
            
            LOGGER.info("Bouton 'Dessiner' ajouté à BookEditScreen à la position ({}, {})", buttonX, buttonY);
        } catch (Exception e) {
            // A failure here only leaves out the button; the book screen itself still opens.
            LOGGER.error("Erreur lors de l'ajout du bouton Dessiner", e);
        }
    }
    
    private void onDrawButtonClicked() {
        try {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) {
                LOGGER.error("Impossible d'ouvrir DrawingScreen: joueur null");
                return;
            }
            
            // Checked again on click, because the held stack can change between init and the
            // click.
            ItemStack book = player.m_21120_(this.hand);
            if (!book.m_150930_(net.minecraft.world.item.Items.f_42614_)) {
                LOGGER.error("Impossible d'ouvrir DrawingScreen: l'item n'est pas un livre inscriptible");
                return;
            }
            
            // Try to load existing drawing
            DrawingData existingDrawing = BookDrawingStorage.loadDrawing(book, this.currentPage);
            
            // currentPage is read at click time, so the loaded drawing matches the page shown when
            // clicked. existingDrawing may be null when the page has none, and it is passed on
            // unchanged.
            LOGGER.info("Ouverture de DrawingScreen pour la page {} (main: {})", this.currentPage, this.hand);
            
            // Save the typed pages first, as Done does; replacing the screen would lose them
            this.saveChanges(false);
            
            // Open DrawingScreen
            DrawingScreen drawingScreen = new DrawingScreen(existingDrawing, this.currentPage, this.hand);
            Minecraft.m_91087_().m_91152_(drawingScreen);
        } catch (Exception e) {
            LOGGER.error("Erreur lors de l'ouverture de DrawingScreen", e);
        }
    }
    
    @Inject(method = {"render", "m_86412_"}, at = @At("TAIL"), remap = false)
    private void onRender(PoseStack poseStack, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        try {
            // Don't render if we're currently signing
            if (this.isSigning) {
                // Returning early skips the drawing for the whole render call.
                return;
            }
            
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) {
                return;
            }
            
            ItemStack book = player.m_21120_(this.hand);
            if (!book.m_150930_(net.minecraft.world.item.Items.f_42614_)) {
                return;
            }
            
            // Load and render drawing if present
            DrawingData drawing = BookDrawingStorage.loadDrawing(book, this.currentPage);
            // A page without a stored drawing renders as the plain book screen.
            if (drawing == null) {
                return;
            }
            
            // Calculate book page area (same as in BookViewScreenMixin)
            int bookX = (this.f_96543_ - 192) / 2;
            int bookY = 2;
            // Small pixel size to fit the drawing inside the page (16 pixels * 6 = 96 pixels)
            int pixelSize = 6; // Small size to fit inside page
            int pageWidth = 114; // Available width in page
            int pageHeight = 128; // Available height in page
            // 16 * 6 = 96 px, which leaves 114 - 96 = 18 px across and 128 - 96 = 32 px down for
            // centering.
            int drawingSize = 16 * pixelSize;
            
            // Center drawing within page content area
            int drawingX = bookX + 36 + (pageWidth - drawingSize) / 2;
            // The offsets come to 9 and 16, so the drawing starts at bookX + 45, y 50. With
            // f_96543_ = 400, bookX is 104 and x is 149.
            int drawingY = bookY + 32 + (pageHeight - drawingSize) / 2;
            
            DrawingRenderer.renderDrawing(poseStack, drawing, drawingX, drawingY, pixelSize);
        } catch (Exception e) {
            // Only log at debug level to avoid crashing or spamming while rendering
            LOGGER.debug("Erreur lors du rendu du dessin dans BookEditScreen", e);
        }
    }
}
