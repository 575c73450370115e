// Stand-in of net.minecraftforge.eventbus.api.EventPriority (Forge EventBus 6).
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGH, NORMAL, LOWEST }
