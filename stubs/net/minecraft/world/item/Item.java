// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    private final Component description;

    /**
     * The description is the literal name; Minecraft's is translatable.
     */
    public Item(String name) {
        this.description = Component.literal(name);
    }

    public Component getDescription() {
        return this.description;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this, 1);
    }
}
