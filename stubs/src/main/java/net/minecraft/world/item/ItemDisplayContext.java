// Stand-in of net.minecraft.world.item.ItemDisplayContext (Minecraft 1.20.1).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND
}
