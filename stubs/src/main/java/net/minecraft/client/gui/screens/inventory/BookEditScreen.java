// Stand-in for Minecraft 1.21.5's BookEditScreen: turns and types pages, Done saves them, Sign asks for a title and
// Sign and Close publishes the book; saveChanges erases trailing empty pages and sends the pages to the server.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WritableBookContent;

public class BookEditScreen extends Screen {
    private ItemStack book;
    private final InteractionHand hand;
    private final List<String> pages;
    private int currentPage;
    private boolean isSigning;
    private EditBox titleBox;
    private Button doneButton;
    private Button signButton;
    private Button finalizeButton;
    private Button cancelButton;
    private Button backButton;
    private Button forwardButton;

    public BookEditScreen(Player owner, ItemStack book, InteractionHand hand, WritableBookContent content) {
        super(Component.empty());
        this.book = book;
        this.hand = hand;
        this.pages = new ArrayList<>(content.pages());
        if (pages.isEmpty()) {
            pages.add("");
        }
    }

    @Override
    protected void init() {
        int left = (width - 192) / 2;
        signButton = addRenderableWidget(Button.builder(Component.translatable("book.signButton"), button -> {
            isSigning = true;
            updateButtonVisibility();
        }).bounds(width / 2 - 100, 196, 98, 20).build());
        doneButton = addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> {
            minecraft.setScreen(null);
            saveChanges(false);
        }).bounds(width / 2 + 2, 196, 98, 20).build());
        finalizeButton = addRenderableWidget(Button.builder(Component.translatable("book.finalizeButton"), button -> {
            if (!titleBox.getValue().isBlank()) {
                saveChanges(true);
                minecraft.setScreen(null);
            }
        }).bounds(width / 2 - 100, 196, 98, 20).build());
        cancelButton = addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> {
            isSigning = false;
            updateButtonVisibility();
        }).bounds(width / 2 + 2, 196, 98, 20).build());
        backButton = addRenderableWidget(Button.builder(Component.translatable("spectatorMenu.previous_page"), button -> {
            if (currentPage > 0) {
                currentPage--;
            }
            updateButtonVisibility();
        }).bounds(left + 43, 159, 23, 13).build());
        forwardButton = addRenderableWidget(Button.builder(Component.translatable("spectatorMenu.next_page"), button -> {
            if (currentPage == pages.size() - 1 && pages.size() < 100) {
                pages.add("");
            }
            currentPage = Math.min(currentPage + 1, pages.size() - 1);
            updateButtonVisibility();
        }).bounds(left + 116, 159, 23, 13).build());
        titleBox = addRenderableWidget(new EditBox(font, width / 2 - 50, 80, 100, 20, Component.translatable("book.editTitle")));
        titleBox.setMaxLength(32);
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        backButton.visible = !isSigning && currentPage > 0;
        forwardButton.visible = doneButton.visible = signButton.visible = !isSigning;
        finalizeButton.visible = cancelButton.visible = titleBox.visible = isSigning;
    }

    /** Typing writes on the current page, or into the title while signing. */
    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Backspace, Enter and the arrow keys leave the page text alone here, because keyPressed
        // is not overridden, while the game edits the page with them.
        if (isSigning) {
            return super.charTyped(codePoint, modifiers);
        }
        // Any character is appended here, with no filter and no limit on page length, while the
        // game refuses control characters and caps what fits on a page.
        pages.set(currentPage, pages.get(currentPage) + codePoint);
        return true;
    }

    private void saveChanges(boolean publish) {
        while (!pages.isEmpty() && pages.get(pages.size() - 1).isEmpty()) {
            pages.remove(pages.size() - 1);
        }
        book.set(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(List.copyOf(pages)));
        // The packet carries the hand here; the game sends a slot number instead: the selected
        // hotbar slot for the main hand, or 40 for the off hand.
        minecraft.player.connection.send(new ServerboundEditBookPacket(hand, List.copyOf(pages),
                publish ? Optional.of(titleBox.getValue().trim()) : Optional.empty()));
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        if (isSigning) {
            graphics.drawString(font, Component.translatable("book.editTitle").getString(), width / 2 - 50, 68, 0xFFFFFF);
        } else {
            BookViewScreen.renderPage(graphics, font, width, pages.get(currentPage), currentPage, pages.size());
        }
    }
}
