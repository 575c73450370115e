// Stand-in of net.minecraft.sounds.SoundSource (Minecraft 1.20.1).
package net.minecraft.sounds;

public enum SoundSource { MASTER, HOSTILE, PLAYERS }
