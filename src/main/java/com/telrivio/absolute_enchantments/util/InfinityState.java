package com.telrivio.absolute_enchantments.util;

/**
 * Carries "this shot was free" from the shooting code to the stack shrink and the arrow spawn that
 * follow it in the same call chain. One flag per thread, so the server and client threads never
 * see each other's shots; every shot path sets it back to false when it is done.
 */
public class InfinityState {
    public static final ThreadLocal<Boolean> WAS_FREE = ThreadLocal.withInitial(() -> false);
}
