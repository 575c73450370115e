// Stand-in of net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (Forge 47).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/**
 * This class is empty here, whereas Forge's version offers enqueueWork to defer tasks to the main
 * thread.
 */
public class ParallelDispatchEvent extends Event {
}
