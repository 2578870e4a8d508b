/*
 * Carries the searched item id and a list of matching block positions with their item counts from
 * server to client. The encoder writes the id, then the entry count, then a position and count for
 * each entry. The decoder reads in exactly that order, so both lambdas must change together.
 */
package com.renmelin.findmystuff.network;

import com.renmelin.findmystuff.FindMyStuff;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SearchResultsPayload(String itemId, List<Result> results) implements CustomPacketPayload {
    /**
     * Caps the entries per packet; with 200 matches, only the first 128 in list order are sent.
     */
    private static final int MAX_RESULTS = 128;

    public static final Type<SearchResultsPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(FindMyStuff.MOD_ID, "search_results")
    );
    public static final StreamCodec<FriendlyByteBuf, SearchResultsPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeUtf(payload.itemId, 256);
                // The written count is clamped the same way as the stream, so it always matches
                // the entries that follow.
                buffer.writeVarInt(Math.min(payload.results.size(), MAX_RESULTS));
                payload.results.stream().limit(MAX_RESULTS).forEach(result -> {
                    buffer.writeBlockPos(result.pos());
                    buffer.writeVarInt(result.count());
                });
            },
            buffer -> {
                String itemId = buffer.readUtf(256);
                // Clamping on read also bounds the list allocation for a count received from the
                // wire.
                int size = Math.min(buffer.readVarInt(), MAX_RESULTS);
                List<Result> results = new ArrayList<>(size);
                for (int index = 0; index < size; index++) {
                    results.add(new Result(buffer.readBlockPos(), buffer.readVarInt()));
                }
                return new SearchResultsPayload(itemId, List.copyOf(results));
            }
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * One storage block holding the item: its position and the total count across its slots.
     */
    public record Result(BlockPos pos, int count) {
    }
}
