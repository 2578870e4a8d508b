/*
 * Carries the searched item id from client to server as a raw string, which the server parses and
 * checks against the item registry itself.
 */
package com.renmelin.findmystuff.network;

import com.renmelin.findmystuff.FindMyStuff;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SearchRequestPayload(String itemId) implements CustomPacketPayload {
    public static final Type<SearchRequestPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(FindMyStuff.MOD_ID, "search_request")
    );
    /**
     * Both directions use the same 256-character limit, so an id longer than that cannot be
     * encoded or decoded.
     */
    public static final StreamCodec<FriendlyByteBuf, SearchRequestPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> buffer.writeUtf(payload.itemId, 256),
            buffer -> new SearchRequestPayload(buffer.readUtf(256))
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
