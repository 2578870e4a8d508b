// Stand-in game: loads the mod as NeoForge does and plays a player's commands from standard input.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private final IEventBus modBus = BusBuilder.builder().build();
    private final IEventBus gameBus = BusBuilder.builder().build();
    private final List<KeyMapping> controls = new ArrayList<>();
    private final Minecraft minecraft = new Minecraft();
    private final Connection server;
    private final Connection client;

    public Main() throws Exception {
        MethodHandles.lookup().ensureInitialized(Items.class);
        this.loadMods();
        this.modBus.post(new RegisterPayloadHandlersEvent());
        this.modBus.post(new RegisterKeyMappingsEvent(this.controls));
        for (KeyMapping mapping : this.controls) {
            System.out.println("controls: " + Component.translatable(mapping.getCategory()).getString()
                    + " > " + Component.translatable(mapping.getName()).getString() + " = " + (char) mapping.getKeyCode());
        }

        Level level = new Level();
        BlockPos spawn = new BlockPos(0, 0, 0);
        this.client = new Connection(PayloadRegistrar.TO_CLIENT, new Player(level, spawn));
        this.server = new Connection(PayloadRegistrar.TO_SERVER, new ServerPlayer(level, spawn, this.client));
        this.minecraft.level = level;
        this.minecraft.connection = this.server;
    }

    /** Plays each input line, then leaves the world. */
    public static void main(String[] args) throws Exception {
        // Unlike Minecraft's Main, which parses launch arguments and opens the game window, this
        // reads script commands from standard input.
        Main game = new Main();
        new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(game::play);
        game.play("leave");
    }

    public void play(String line) {
        System.out.println("> " + line);
        try {
            this.command(line.trim().split("\\s+"), line.trim());
        } catch (IllegalArgumentException | IndexOutOfBoundsException error) {
            System.out.println("error: " + line + ": " + error.getMessage());
        }
        // Each command, a frame included, advances exactly one tick: the server, then the client,
        // then the open screen and ClientTickEvent.Post. Minecraft ticks twenty times a second on
        // its own clock, apart from input and rendering.
        this.server.tick();
        this.client.tick();
        if (this.minecraft.screen != null) {
            this.minecraft.screen.tick();
        }
        this.gameBus.post(new ClientTickEvent.Post());
    }

    private void command(String[] words, String line) {
        Screen screen = this.minecraft.screen;
        Level level = this.server.player().level();
        switch (words[0]) {
            case "chest" -> {
                BlockPos pos = position(words);
                Storage chest = level.getBlockEntity(pos) instanceof Storage storage ? storage : new Storage();
                chest.add(words[4], words[5]);
                level.setBlockEntity(pos, chest);
            }
            case "crate" -> {
                BlockPos pos = position(words);
                Direction side = words[4].equals("none") ? null : Direction.valueOf(words[4].toUpperCase(Locale.ROOT));
                Storage handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, side) instanceof Storage storage ? storage : new Storage();
                handler.add(words[5], words[6]);
                level.setBlockEntity(pos, new BlockEntity());
                level.setCapability(Capabilities.ItemHandler.BLOCK, pos, side, handler);
            }
            case "key" -> {
                int key = switch (words[1]) {
                    case "Y" -> GLFW.GLFW_KEY_Y;
                    case "UP" -> GLFW.GLFW_KEY_UP;
                    case "DOWN" -> GLFW.GLFW_KEY_DOWN;
                    case "ENTER" -> GLFW.GLFW_KEY_ENTER;
                    case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
                    default -> throw new IllegalArgumentException("unknown key");
                };
                if (screen == null || !screen.keyPressed(key, 0, 0)) {
                    this.controls.stream().filter(mapping -> mapping.getKeyCode() == key).forEach(KeyMapping::click);
                }
            }
            // Characters go straight to charTyped with no key events, and are dropped when no
            // screen is open.
            case "type" -> line.substring(5).chars().filter(character -> screen != null).forEach(character -> screen.charTyped((char) character, 0));
            case "click" -> {
                if (screen != null) {
                    screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                }
            }
            case "scroll" -> {
                if (screen != null) {
                    screen.mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0.0D, Double.parseDouble(words[3]));
                }
            }
            case "frame" -> this.frame();
            case "leave" -> {
                this.gameBus.post(new ClientPlayerNetworkEvent.LoggingOut());
                this.minecraft.setScreen(null);
                this.minecraft.level = null;
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private static BlockPos position(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** Draws the world seen from 0 0 0, the HUD, then the open screen. */
    private void frame() {
        PoseStack poseStack = new PoseStack();
        // The camera is fixed at the world origin rather than at the player, so printed box and
        // label coordinates equal world coordinates.
        Camera camera = new Camera(new Vec3(0.0D, 0.0D, 0.0D));
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            this.gameBus.post(new RenderLevelStageEvent(stage, camera, poseStack));
        }
        GuiGraphics graphics = new GuiGraphics(this.minecraft);
        this.gameBus.post(new RenderGuiEvent.Post(graphics));
        if (this.minecraft.screen != null) {
            this.minecraft.screen.render(graphics, -1, -1, 0.0F);
        }
    }

    /** Finds the mod's classes beside its neoforge.mods.toml, constructs its @Mod class and registers its subscribers. */
    private void loadMods() throws Exception {
        URL toml = Main.class.getResource("/META-INF/neoforge.mods.toml");
        String mods = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\\[\\[dependencies")[0];
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                // A @Mod class is constructed only when the text before the first [[dependencies
                // table contains its modId entry; NeoForge parses the TOML instead of searching
                // its text.
                if (mod != null && mods.contains("modId=\"" + mod.value() + "\"")) {
                    type.getConstructor(IEventBus.class).newInstance(this.modBus);
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && mods.contains("modId=\"" + subscriber.modid() + "\"") && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? this.modBus : this.gameBus).register(type);
                }
            }
        }
    }

    /** A chest's block entity, or the item handler of a crate: stacks in slots. */
    private static final class Storage extends BlockEntity implements Container, IItemHandler {
        private final List<ItemStack> stacks = new ArrayList<>();

        private void add(String item, String count) {
            this.stacks.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(item)), Integer.parseInt(count)));
        }

        @Override
        public int getContainerSize() {
            return this.stacks.size();
        }

        @Override
        public ItemStack getItem(int slot) {
            return this.stacks.get(slot);
        }

        @Override
        public int getSlots() {
            return this.stacks.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return this.stacks.get(slot);
        }
    }
}
