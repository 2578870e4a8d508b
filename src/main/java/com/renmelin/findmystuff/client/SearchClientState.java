/*
 * Keeps the latest search reply on the client in static fields. accept stores a server reply and
 * starts a fixed display window. The world and HUD renderers read it through results,
 * searchedStack and remainingMillis, and clear resets it all on logout.
 */
package com.renmelin.findmystuff.client;

import com.renmelin.findmystuff.network.SearchResultsPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class SearchClientState {
    /**
     * The display window of 12 seconds, used both for expiry and as the HUD bar's full length.
     */
    static final long DISPLAY_TIME_MILLIS = 12_000L;

    private static List<SearchResultsPayload.Result> results = List.of();
    private static ItemStack searchedStack = ItemStack.EMPTY;
    /**
     * Wall-clock millisecond deadline; 0 after clear, so the state counts as expired at once.
     */
    private static long expiresAt;

    private SearchClientState() {
    }

    public static void accept(SearchResultsPayload payload) {
        // An id that fails to parse leaves searchedStack EMPTY, and renderHud treats that as
        // nothing to show.
        ResourceLocation key = ResourceLocation.tryParse(payload.itemId());
        Item item = key == null ? null : BuiltInRegistries.ITEM.get(key);
        searchedStack = item == null ? ItemStack.EMPTY : item.getDefaultInstance();
        results = payload.results();
        // Every new reply restarts the full window, even if the last one had not expired yet.
        expiresAt = System.currentTimeMillis() + DISPLAY_TIME_MILLIS;

        Minecraft minecraft = Minecraft.getInstance();
        // If the search screen is still open, hand it the results so it closes on its next tick.
        if (minecraft.screen instanceof StorageSearchScreen screen) {
            screen.receiveResults(results);
        }
    }

    public static List<SearchResultsPayload.Result> results() {
        // Expiry is checked lazily on read: stale results are swapped for an empty list the first
        // time anyone asks after the deadline.
        if (System.currentTimeMillis() > expiresAt) {
            results = List.of();
        }
        return results;
    }

    public static ItemStack searchedStack() {
        return searchedStack;
    }

    public static long remainingMillis() {
        // Clamped at zero so the HUD's progress width never goes negative.
        return Math.max(0L, expiresAt - System.currentTimeMillis());
    }

    public static void clear() {
        results = List.of();
        searchedStack = ItemStack.EMPTY;
        expiresAt = 0L;
    }
}
