package com.telrivio.absolute_enchantments.client;

/**
 * The local player's Take Back cooldown expiry, in the level's tick count, as last synced by the
 * server. 0 means no cooldown has been synced.
 */
public class ClientTakeBackCooldown {
    public static volatile long expiry = 0L;
}
