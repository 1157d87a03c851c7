// Stand-in for Minecraft 1.21.5's Player: a name, a level and an inventory whose selected and off-hand slots are
// the two hands.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final String name;
    private final Inventory inventory = new Inventory();

    protected Player(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(slot(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(slot(hand), stack);
    }

    private int slot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Level level() {
        return level;
    }
}
