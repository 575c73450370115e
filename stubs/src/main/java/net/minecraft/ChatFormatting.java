// Stand-in of net.minecraft.ChatFormatting (Minecraft 1.20.1).
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, GRAY, BLUE
}
