// Stand-in for Minecraft 1.21.5's EditBox: a one-line text field; typing appends, Backspace (259) deletes the last
// character, while it is focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String getValue() {
        return value;
    }

    public void setMaxLength(int length) {
        maxLength = length;
        setValue(value);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // The section sign is accepted here, while the game's chat-character check refuses it.
        if (!isFocused() || codePoint < ' ' || codePoint == 127) {
            return false;
        }
        setValue(value + codePoint);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || keyCode != 259 || value.isEmpty()) {
            return false;
        }
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        graphics.drawString(font, value, getX() + 4, getY() + (height - 8) / 2, 0xE0E0E0);
    }
}
