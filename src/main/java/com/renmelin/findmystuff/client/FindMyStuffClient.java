/*
 * Client-side half of the search feature, built from static event handlers on two buses. A key
 * press opens StorageSearchScreen. While SearchClientState still holds results, each frame draws a
 * pulsing outline and a count label at every found position. A HUD card shows the searched item,
 * the totals and a bar that shrinks as the display time runs out. Logging out wipes the shared
 * state so nothing carries over to the next world.
 */
package com.renmelin.findmystuff.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.renmelin.findmystuff.FindMyStuff;
import com.renmelin.findmystuff.network.SearchResultsPayload;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.lwjgl.glfw.GLFW;

public final class FindMyStuffClient {
    /**
     * Default binding is the Y key; it is registered in ModEvents and polled every client tick in
     * GameEvents.
     */
    private static final KeyMapping OPEN_SEARCH = new KeyMapping(
        "key.find_my_stuff.open_search",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_Y,
        "key.categories.find_my_stuff"
    );
    // Lines drawn with no depth test, so outlines show through walls.
    private static final RenderType LINES_SEE_THROUGH = new RenderType(
        "find_my_stuff_lines", DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES, 1536, false, false,
        () -> {
            // Reuses the vanilla line state and only switches depth testing off on top of it;
            // clearing goes back through the vanilla lines state.
            RenderType.lines().setupRenderState();
            RenderSystem.disableDepthTest();
        },
        RenderType.lines()::clearRenderState
    ) {
    };

    private FindMyStuffClient() {
    }

    /**
     * Listens on the mod bus, which is where key mappings must be registered.
     */
    @EventBusSubscriber(modid = FindMyStuff.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class ModEvents {
        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(OPEN_SEARCH);
        }
    }

    /**
     * Listens on the game bus for ticks, logout and rendering.
     */
    @EventBusSubscriber(modid = FindMyStuff.MOD_ID, value = Dist.CLIENT)
    public static final class GameEvents {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            // Draining every queued click in one tick stops presses from piling up; after the
            // first one opens the screen, minecraft.screen is no longer null, so the rest are
            // dropped.
            while (OPEN_SEARCH.consumeClick()) {
                // Opens only in a loaded world with no other screen showing, so the key does
                // nothing in menus or while typing elsewhere.
                if (minecraft.screen == null && minecraft.level != null) {
                    minecraft.setScreen(new StorageSearchScreen());
                }
            }
        }

        @SubscribeEvent
        public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // Clearing here keeps highlights and the HUD card from one server or world showing up
            // in the next.
            SearchClientState.clear();
        }

        @SubscribeEvent
        public static void renderHighlights(RenderLevelStageEvent event) {
            // The event fires once per stage each frame, so this guard makes sure the highlights
            // are drawn exactly once, after translucent blocks.
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
                return;
            }

            // results() also throws away the list once it has expired, so this check ends the
            // highlights when the display time runs out.
            List<SearchResultsPayload.Result> results = SearchClientState.results();
            if (results.isEmpty()) {
                return;
            }

            Minecraft minecraft = Minecraft.getInstance();
            Vec3 camera = event.getCamera().getPosition();
            PoseStack poseStack = event.getPoseStack();
            MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
            VertexConsumer lines = buffers.getBuffer(LINES_SEE_THROUGH);
            // Outline alpha oscillates over time so the highlighted blocks pulse.
            float pulse = 0.72F + 0.28F * (float) Math.sin(System.currentTimeMillis() / 170.0D);

            // Blending is needed for the pulsing alpha, and depth is turned off here as well so
            // the labels drawn later also show through blocks.
            RenderSystem.enableBlend();
            RenderSystem.disableDepthTest();

            for (SearchResultsPayload.Result result : results) {
                BlockPos pos = result.pos();
                // Grows the unit block box by 0.035 on each side (1.07 blocks across) so lines sit
                // just outside the faces, then subtracts the camera position because the pose
                // stack here is camera-relative.
                AABB box = new AABB(pos).inflate(0.035D).move(-camera.x, -camera.y, -camera.z);
                // The pulse value is the alpha and runs from 0.44 to 1.0, one full cycle taking
                // about 1.07 seconds.
                LevelRenderer.renderLineBox(poseStack, lines, box, 0.35F, 0.95F, 0.82F, pulse);
            }
            // Flushes the outlines before the label pass starts, so they are drawn with the
            // see-through line state.
            buffers.endBatch(LINES_SEE_THROUGH);

            for (SearchResultsPayload.Result result : results) {
                BlockPos pos = result.pos();
                // The label is the stored count followed by a multiplication sign, for example
                // "12×".
                Component label = Component.literal(result.count() + "×");
                poseStack.pushPose();
                // Centres the label over the block, 1.35 blocks above its base, which is 0.35
                // above the top face.
                poseStack.translate(
                    pos.getX() + 0.5D - camera.x,
                    pos.getY() + 1.35D - camera.y,
                    pos.getZ() + 0.5D - camera.z
                );
                // Turns the label to face the camera so it reads the same from any angle.
                poseStack.mulPose(minecraft.getEntityRenderDispatcher().cameraOrientation());
                // Each font pixel becomes 1/40 of a block; the negative Y flips the text, since
                // font coordinates grow downward.
                poseStack.scale(0.025F, -0.025F, 0.025F);
                // Shifting x back by half the text width centres the label; SEE_THROUGH mode and
                // full-bright light keep it readable behind walls and in the dark.
                minecraft.font.drawInBatch(
                    label,
                    -minecraft.font.width(label) / 2.0F,
                    0.0F,
                    0xFFB9FFF0,
                    false,
                    poseStack.last().pose(),
                    buffers,
                    Font.DisplayMode.SEE_THROUGH,
                    0x800C1317,
                    LightTexture.FULL_BRIGHT
                );
                poseStack.popPose();
            }
            // Flushes the batched labels, then puts depth testing and blending back to normal for
            // the render stages that follow.
            buffers.endBatch();
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
        }

        @SubscribeEvent
        public static void renderHud(RenderGuiEvent.Post event) {
            List<SearchResultsPayload.Result> results = SearchClientState.results();
            // The card shows while a searched item is set and time remains, even with no results;
            // in that case the red "not found" text is shown.
            if (SearchClientState.searchedStack().isEmpty() || SearchClientState.remainingMillis() <= 0L) {
                return;
            }

            Minecraft minecraft = Minecraft.getInstance();
            GuiGraphics graphics = event.getGuiGraphics();
            // Adds up the item counts over every position; results.size() is the number of
            // positions.
            int total = results.stream().mapToInt(SearchResultsPayload.Result::count).sum();
            int width = 188;
            // Right-aligned with a 12 px margin; for example, a GUI width of 480 gives x = 480 -
            // 188 - 12 = 280.
            int x = graphics.guiWidth() - width - 12;
            int y = 12;

            // Layers drawn in order: a faint shadow 2 px larger than the card, the card body, then
            // a 3 px accent stripe on its left edge.
            graphics.fill(x - 2, y - 2, x + width + 2, y + 48, 0x45000000);
            graphics.fill(x, y, x + width, y + 46, 0xE8172024);
            graphics.fill(x, y, x + 3, y + 46, 0xFF58E0C2);
            graphics.renderItem(SearchClientState.searchedStack(), x + 12, y + 15);
            graphics.drawString(minecraft.font, SearchClientState.searchedStack().getHoverName(), x + 38, y + 10, 0xFFF2F7F6, false);

            Component summary = results.isEmpty()
                ? Component.translatable("hud.find_my_stuff.not_found")
                : Component.translatable("hud.find_my_stuff.found", total, results.size());
            graphics.drawString(minecraft.font, summary, x + 38, y + 25, results.isEmpty() ? 0xFFFF867A : 0xFF58E0C2, false);

            // The bar width shrinks with the remaining time; for example, 6000 ms left of 12000
            // gives 188 * 0.5 = 94 px.
            int progress = (int) (width * (SearchClientState.remainingMillis() / (double) SearchClientState.DISPLAY_TIME_MILLIS));
            graphics.fill(x, y + 44, x + progress, y + 46, results.isEmpty() ? 0xFFFF867A : 0xFF58E0C2);
        }
    }
}
