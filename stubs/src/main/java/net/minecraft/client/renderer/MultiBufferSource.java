// Stand-in of net.minecraft.client.renderer.MultiBufferSource (Minecraft 1.20.1; no buffers, nothing is drawn).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
