// Stand-in of com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.20.1; records state only, draws nothing).
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static boolean blend;

    public static void enableBlend() { blend = true; }
}
