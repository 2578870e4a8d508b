// Stand-in for Minecraft's Items: air and a handful of vanilla items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these few items exist, unlike vanilla's full list.
 */
public final class Items {
    public static final Item AIR = register("air", "Air");

    static {
        register("stone", "Stone");
        register("cobblestone", "Cobblestone");
        register("diamond", "Diamond");
        register("diamond_sword", "Diamond Sword");
        register("diamond_block", "Block of Diamond");
        register("slime_block", "Slime Block");
        register("hay_block", "Hay Bale");
        register("chest", "Chest");
    }

    private Items() {
    }

    private static Item register(String path, String name) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), new Item(name));
    }
}
