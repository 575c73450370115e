// Stand-in of net.minecraft.client.particle.ParticleRenderType (Minecraft 1.20.1; names the sheet, sets up no rendering).
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = new ParticleRenderType() {
        @Override
        public String toString() { return "PARTICLE_SHEET_TRANSLUCENT"; }
    };
}
