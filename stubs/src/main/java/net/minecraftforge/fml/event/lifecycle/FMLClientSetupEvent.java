// Stand-in of net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (Forge 47).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
