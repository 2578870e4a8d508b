// Stand-in for the game's connection into one side: carries payloads there and runs that side's work.
package net.minecraft.network;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Connection implements IPayloadContext {
    private final Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Handler<?>> handlers;
    private final Player player;
    private final Queue<Runnable> packets = new ArrayDeque<>();
    private final Queue<Runnable> work = new ArrayDeque<>();

    public Connection(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Handler<?>> handlers, Player player) {
        this.handlers = handlers;
        this.player = player;
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void send(T payload) {
        PayloadRegistrar.Handler<T> handler = (PayloadRegistrar.Handler<T>) this.handlers.get(payload.type());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        handler.codec().encode(buffer, payload);
        this.packets.add(() -> handler.handler().accept(handler.codec().decode(buffer), this));
    }

    /** One tick of this side: the work queued before it, then the packets that arrived. */
    public void tick() {
        for (Queue<Runnable> queue : List.of(this.work, this.packets)) {
            // The size is read first, so anything queued during this tick waits for the next one;
            // that includes enqueueWork called from a packet handler. In Minecraft, packets arrive
            // on network threads instead.
            for (int left = queue.size(); left > 0; left--) {
                queue.poll().run();
            }
        }
    }

    @Override
    public Player player() {
        return this.player;
    }

    @Override
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        return CompletableFuture.runAsync(task, this.work::add);
    }
}
