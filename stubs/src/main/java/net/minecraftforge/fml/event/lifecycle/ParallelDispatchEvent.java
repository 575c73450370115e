// Stand-in of net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (Forge 47).
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    /** The stand-in loads on one thread: the work runs at once. */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        return CompletableFuture.runAsync(work, Runnable::run);
    }
}
