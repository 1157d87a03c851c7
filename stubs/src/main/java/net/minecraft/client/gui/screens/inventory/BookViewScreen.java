// Stand-in for Minecraft 1.21.5's BookViewScreen: reads a written book page by page.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.WrittenBookContent;

public class BookViewScreen extends Screen {
    private final List<String> pages;
    private int currentPage;

    public BookViewScreen(WrittenBookContent content) {
        super(Component.empty());
        this.pages = content.pages();
    }

    @Override
    protected void init() {
        int left = (width - 192) / 2;
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(width / 2 - 100, 196, 200, 20).build());
        // Both page buttons stay visible on every page here, while the game hides back on the
        // first page and forward on the last.
        addRenderableWidget(Button.builder(Component.translatable("spectatorMenu.previous_page"), button -> {
            if (currentPage > 0) {
                currentPage--;
            }
        }).bounds(left + 43, 159, 23, 13).build());
        addRenderableWidget(Button.builder(Component.translatable("spectatorMenu.next_page"), button -> {
            if (currentPage < pages.size() - 1) {
                currentPage++;
            }
        }).bounds(left + 116, 159, 23, 13).build());
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderPage(graphics, font, width, currentPage < pages.size() ? pages.get(currentPage) : "", currentPage, pages.size());
    }

    /** The open book: paper, "Page X of Y" and the page's text. */
    static void renderPage(GuiGraphics graphics, Font font, int width, String text, int page, int pageCount) {
        int left = (width - 192) / 2;
        graphics.fill(left + 20, 12, left + 172, 182, 0xFFF3E9D2);
        graphics.drawString(font, Component.translatable("book.pageIndicator", page + 1, Math.max(pageCount, 1)).getString(), left + 100, 18, 0);
        graphics.drawString(font, text, left + 36, 32, 0);
    }
}
