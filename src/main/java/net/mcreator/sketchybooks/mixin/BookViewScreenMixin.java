package net.mcreator.sketchybooks.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.mcreator.sketchybooks.client.renderer.DrawingRenderer;
import net.mcreator.sketchybooks.data.BookDrawingStorage;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Paints the current page's stored drawing on the signed-book reading screen. It uses the stack
 * found in the player's hands when the screen is built.
 */
@Mixin(BookViewScreen.class)
public abstract class BookViewScreenMixin extends Screen {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // Shadowed under their SRG names
    @Shadow(remap = false, aliases = "f_98253_")
    @Final
    private BookViewScreen.BookAccess bookAccess;
    
    @Shadow(remap = false, aliases = "f_98254_")
    private int currentPage;
    
    /**
     * Set only by the constructor hook. Swapping the held item while the screen is open does not
     * change this stack.
     */
    private ItemStack realBookStack = ItemStack.f_41583_;
    
    /**
     * Needed only so the class compiles against Screen; Mixin never runs this constructor.
     */
    protected BookViewScreenMixin(Component component) {
        super(component);
    }
    
    /**
     * Hooks the constructor tail, so the stack is captured once per screen. bookAccess is not used
     * to find it.
     */
    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    private void onInit(BookViewScreen.BookAccess bookAccess, CallbackInfo ci) {
        // Get the real book stack from player's hand
        this.realBookStack = getWrittenBookFromPlayer();
        
        if (this.realBookStack != null && !this.realBookStack.m_41619_()) {
            LOGGER.info("[SketchyBooks] Livre signé récupéré depuis les mains du joueur");
            LOGGER.debug("[SketchyBooks] NBT du livre: {}", this.realBookStack.m_41783_());
        } else {
            LOGGER.warn("[SketchyBooks] Impossible de récupérer le livre signé");
        }
    }
    
    @Inject(method = {"render", "m_86412_"}, at = @At("TAIL"), remap = false)
    private void onRender(PoseStack poseStack, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        try {
            // Nothing is drawn when no matching stack was found in either hand.
            if (this.realBookStack == null || this.realBookStack.m_41619_()) {
                return;
            }
            
            // Load and render drawing if present
            DrawingData drawing = BookDrawingStorage.loadDrawing(this.realBookStack, this.currentPage);
            if (drawing == null) {
                return;
            }
            
            // Calculate book page area; the 192px wide book is centered horizontally
            int bookX = (this.f_96543_ - 192) / 2;
            int bookY = 2;
            // Small pixel size to fit the drawing inside the page (16 pixels * 6 = 96 pixels)
            int pixelSize = 6; // Small size to fit inside page
            int pageWidth = 114; // Available width in page
            int pageHeight = 128; // Available height in page
            int drawingSize = 16 * pixelSize;
            
            // Center drawing within page content area
            int drawingX = bookX + 36 + (pageWidth - drawingSize) / 2;
            // Same layout numbers as BookEditScreenMixin, so a drawing appears at the same spot,
            // bookX + 45 and y 50, in both screens.
            int drawingY = bookY + 32 + (pageHeight - drawingSize) / 2;
            
            DrawingRenderer.renderDrawing(poseStack, drawing, drawingX, drawingY, pixelSize);
        } catch (Exception e) {
            // Only log at debug level to avoid crashing or spamming while rendering
            LOGGER.debug("Erreur lors du rendu du dessin dans BookViewScreen", e);
        }
    }
    
    /**
     * Gets the written book from the player's hands.
     */
    private ItemStack getWrittenBookFromPlayer() {
        try {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) {
                LOGGER.warn("[SketchyBooks] Joueur null lors de l'ouverture du livre");
                return ItemStack.f_41583_;
            }
            
            // Check main hand first
            ItemStack mainHand = player.m_21205_();
            // The main hand wins when both hands hold a matching stack.
            if (mainHand.m_150930_(Items.f_42615_)) {
                LOGGER.debug("[SketchyBooks] Livre trouvé dans la main principale");
                return mainHand;
            }
            
            // Check offhand
            ItemStack offHand = player.m_21206_();
            if (offHand.m_150930_(Items.f_42615_)) {
                LOGGER.debug("[SketchyBooks] Livre trouvé dans la main secondaire");
                return offHand;
            }
            
            LOGGER.warn("[SketchyBooks] Aucun livre signé trouvé dans les mains du joueur");
        } catch (Exception e) {
            LOGGER.error("[SketchyBooks] Erreur lors de la récupération du livre depuis les mains", e);
        }
        
        // Also reached after an exception, so a failure gives the same result as finding no book.
        return ItemStack.f_41583_;
    }
}
