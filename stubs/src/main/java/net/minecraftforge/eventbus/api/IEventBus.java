// Stand-in of net.minecraftforge.eventbus.api.IEventBus (Forge EventBus 6).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Returns true if the event was cancelled. */
    boolean post(Event event);
}
