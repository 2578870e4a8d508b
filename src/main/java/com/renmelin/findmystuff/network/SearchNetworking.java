/*
 * Answers a client's request to find an item in nearby storage, and hands the server's answer back
 * to the client. The server resolves the requested id to a registered item and scans a cube around
 * the player's block position for block entities in loaded chunks. It counts the item through the
 * block's item-handler capability if there is one, and otherwise through a plain Container. It
 * then sends the positions with positive counts back to the client. On the client, the results go
 * to SearchClientState on the main thread.
 */
package com.renmelin.findmystuff.network;

import com.renmelin.findmystuff.FindMyStuff;
import com.renmelin.findmystuff.client.SearchClientState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class SearchNetworking {
    public static final int SEARCH_RADIUS = 16;

    private SearchNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                SearchRequestPayload.TYPE,
                SearchRequestPayload.STREAM_CODEC,
                SearchNetworking::handleRequest
        );
        registrar.playToClient(
                SearchResultsPayload.TYPE,
                SearchResultsPayload.STREAM_CODEC,
                SearchNetworking::handleResults
        );
    }

    /**
     * Work is enqueued so the world scan runs on the main game thread rather than the network
     * thread; if the player is not a ServerPlayer, nothing is sent back.
     */
    private static void handleRequest(SearchRequestPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            ResourceLocation itemKey = ResourceLocation.tryParse(payload.itemId());
            // tryParse yields null for a malformed id, and the containsKey check turns a
            // well-formed but unregistered id into null as well.
            Item target = itemKey == null || !BuiltInRegistries.ITEM.containsKey(itemKey)
                    ? null
                    : BuiltInRegistries.ITEM.get(itemKey);
            if (target == null) {
                // An unknown item still gets a reply, with the raw id echoed and no results, so
                // the client is not left waiting.
                PacketDistributor.sendToPlayer(player, new SearchResultsPayload(payload.itemId(), List.of()));
                return;
            }

            BlockPos center = player.blockPosition();
            List<SearchResultsPayload.Result> matches = new ArrayList<>();
            // With a radius of 16 the cube is 33 blocks per side, so up to 35,937 positions are
            // checked per request.
            BlockPos min = center.offset(-SEARCH_RADIUS, -SEARCH_RADIUS, -SEARCH_RADIUS);
            BlockPos max = center.offset(SEARCH_RADIUS, SEARCH_RADIUS, SEARCH_RADIUS);

            for (BlockPos cursor : BlockPos.betweenClosed(min, max)) {
                // Positions in unloaded chunks are skipped.
                if (!player.level().hasChunkAt(cursor)) {
                    continue;
                }

                BlockEntity blockEntity = player.level().getBlockEntity(cursor);
                if (blockEntity == null) {
                    continue;
                }

                IItemHandler itemHandler = findItemHandler(player, cursor);
                // A capability handler takes priority over the Container view of the same block,
                // so a block offering both is counted only once.
                int count = itemHandler != null
                        ? countItem(itemHandler, target)
                        : blockEntity instanceof Container container ? countItem(container, target) : 0;
                if (count > 0) {
                    // betweenClosed reuses one mutable cursor, so the position must be copied
                    // before it is stored.
                    matches.add(new SearchResultsPayload.Result(cursor.immutable(), count));
                }
            }

            PacketDistributor.sendToPlayer(player, new SearchResultsPayload(payload.itemId(), List.copyOf(matches)));
        }).exceptionally(error -> {
            FindMyStuff.LOGGER.error("Could not search nearby storage", error);
            return null;
        });
    }

    /**
     * Tries the unsided handler first, then each direction in Direction.values() order, and
     * returns the first one found, or null if the block has none.
     */
    private static IItemHandler findItemHandler(ServerPlayer player, BlockPos pos) {
        IItemHandler itemHandler = player.level().getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        if (itemHandler != null) {
            return itemHandler;
        }

        // Fall back to the sided handlers when there is no unsided one
        for (Direction direction : Direction.values()) {
            itemHandler = player.level().getCapability(Capabilities.ItemHandler.BLOCK, pos, direction);
            if (itemHandler != null) {
                return itemHandler;
            }
        }

        return null;
    }

    /**
     * Sums stack sizes over every slot that holds the target; for example, slots holding 64 and 10
     * of it give 74.
     */
    private static int countItem(IItemHandler itemHandler, Item target) {
        int total = 0;
        for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
            ItemStack stack = itemHandler.getStackInSlot(slot);
            if (stack.is(target)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    private static int countItem(Container container, Item target) {
        int total = 0;
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            ItemStack stack = container.getItem(slot);
            if (stack.is(target)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    /**
     * Runs on the client main thread, so SearchClientState is only touched there.
     */
    private static void handleResults(SearchResultsPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> SearchClientState.accept(payload));
    }
}
