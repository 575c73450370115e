// Stand-in of net.minecraftforge.eventbus.api.Cancelable (Forge EventBus 6).
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) @Inherited
public @interface Cancelable {
}
