/*
 * Mod entry point: the constructor hooks SearchNetworking.registerPayloads onto the mod event bus
 * so the search payloads get registered, and exposes the mod id and a shared logger.
 */
package com.renmelin.findmystuff;

import com.mojang.logging.LogUtils;
import com.renmelin.findmystuff.network.SearchNetworking;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(FindMyStuff.MOD_ID)
public final class FindMyStuff {
    public static final String MOD_ID = "find_my_stuff";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FindMyStuff(IEventBus modBus) {
        modBus.addListener(SearchNetworking::registerPayloads);
    }
}
