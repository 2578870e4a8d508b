/*
 * Item picker that lets the player choose an item and ask the server to find it. Each edit of the
 * text box rebuilds a filtered and ranked list of registry items. Arrow keys, the mouse wheel and
 * clicks move a selection and a scroll window over that list, and Enter or a click sends the
 * chosen item id. While a request is pending the accent turns amber, and once receiveResults gets
 * a reply the next tick closes the screen. Layout is worked out again from the window height on
 * each call, so it follows resizing.
 */
package com.renmelin.findmystuff.client;

import com.renmelin.findmystuff.FindMyStuff;
import com.renmelin.findmystuff.network.SearchRequestPayload;
import com.renmelin.findmystuff.network.SearchResultsPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public final class StorageSearchScreen extends Screen {
    private static final ResourceLocation LOGO = ResourceLocation.fromNamespaceAndPath(FindMyStuff.MOD_ID, "textures/gui/logo.png");
    private static final int PANEL_WIDTH = 330;
    private static final int ROW_HEIGHT = 28;
    private static final int MAX_SUGGESTIONS = 7;
    private static final int ACCENT = 0xFF58E0C2;
    private static final int ACCENT_SOFT = 0x3058E0C2;
    private static final int TEXT = 0xFFF2F7F6;
    private static final int MUTED = 0xFF93A5A2;

    /**
     * Null until init runs; refreshSuggestions guards against that.
     */
    private EditBox searchBox;
    private List<ItemEntry> suggestions = List.of();
    /**
     * Index into suggestions; reset to 0 whenever the list is rebuilt.
     */
    private int selectedIndex;
    /**
     * Index of the first visible row, kept between 0 and maxScrollOffset.
     */
    private int scrollOffset;
    /**
     * True from sending a request until a reply arrives; while set, new submissions are ignored.
     */
    private boolean waiting;
    /**
     * Null means no reply yet; any non-null list, even an empty one, makes tick close the screen.
     */
    private List<SearchResultsPayload.Result> receivedResults;

    public StorageSearchScreen() {
        super(Component.translatable("screen.find_my_stuff.title"));
    }

    @Override
    protected void init() {
        int left = (this.width - PANEL_WIDTH) / 2;
        int top = this.panelTop();

        // The box sits to the right of the search icon and is PANEL_WIDTH - 66 = 264 px wide.
        this.searchBox = new EditBox(this.font, left + 46, top + 52, PANEL_WIDTH - 66, 22, Component.translatable("screen.find_my_stuff.search"));
        this.searchBox.setBordered(false);
        this.searchBox.setTextColor(TEXT);
        this.searchBox.setTextColorUneditable(MUTED);
        this.searchBox.setHint(Component.translatable("screen.find_my_stuff.hint").withColor(MUTED));
        // Each edit re-filters the list and resets the selection and scroll to the top.
        this.searchBox.setResponder(value -> this.refreshSuggestions());
        this.searchBox.setMaxLength(80);
        this.addRenderableWidget(this.searchBox);
        this.setInitialFocus(this.searchBox);
        // Fills the list with every item before anything is typed.
        this.refreshSuggestions();
    }

    private void refreshSuggestions() {
        // normalize lowercases with Locale.ROOT and trims, so matching ignores case and outer
        // spaces.
        String query = normalize(this.searchBox == null ? "" : this.searchBox.getValue());
        if (query.isBlank()) {
            // With a blank query, every item except air is listed, sorted by lowercase display
            // name.
            this.suggestions = BuiltInRegistries.ITEM.stream()
                .filter(item -> item != Items.AIR)
                .sorted(Comparator.comparing(item -> normalize(item.getDescription().getString())))
                .map(ItemEntry::new)
                .toList();
        } else {
            List<ItemEntry> matches = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                if (item == Items.AIR) {
                    continue;
                }

                ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
                String name = normalize(item.getDescription().getString());
                String id = normalize(key.toString());
                // An item matches if the query appears in its display name or its registry id; for
                // example, "oak" matches the id "minecraft:oak_log".
                if (name.contains(query) || id.contains(query)) {
                    matches.add(new ItemEntry(item));
                }
            }

            // Sorted by match quality first, then by name.
            matches.sort(Comparator
                .comparingInt((ItemEntry entry) -> matchScore(entry, query))
                .thenComparing(entry -> normalize(entry.name())));
            this.suggestions = List.copyOf(matches);
        }

        this.selectedIndex = 0;
        this.scrollOffset = 0;
    }

    /**
     * Ranks a match: 0 for an exact name, 1 for a name prefix, 2 for a name substring, 3 for a
     * match on the id only. For example, with "stone", "Stone" scores 0, "Stone Bricks" 1 and
     * "Cobblestone" 2.
     */
    private static int matchScore(ItemEntry entry, String query) {
        String name = normalize(entry.name());
        if (name.equals(query)) {
            return 0;
        }
        if (name.startsWith(query)) {
            return 1;
        }
        if (name.contains(query)) {
            return 2;
        }
        return 3;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_DOWN && !this.suggestions.isEmpty()) {
            // Wraps around at the end of the list, and scrolls so the new selection stays on
            // screen.
            this.selectedIndex = (this.selectedIndex + 1) % this.suggestions.size();
            this.ensureSelectionVisible();
            return true;
        }

        if (keyCode == GLFW.GLFW_KEY_UP && !this.suggestions.isEmpty()) {
            // Adding the size before the modulo keeps the result non-negative; for example, with
            // 10 items, going up from 0 gives (0 - 1 + 10) % 10 = 9.
            this.selectedIndex = (this.selectedIndex - 1 + this.suggestions.size()) % this.suggestions.size();
            this.ensureSelectionVisible();
            return true;
        }

        // Enter is always consumed, even when submitSelected does nothing.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            this.submitSelected();
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int left = (this.width - PANEL_WIDTH) / 2;
        int top = this.panelTop();
        int listTop = top + 91;
        int listBottom = listTop + this.visibleRowCount() * ROW_HEIGHT;
        // Uses the same hit area as the rendered rows; for example, a click 60 px below listTop
        // picks row 60 / 28 = 2 plus scrollOffset.
        if (mouseX >= left + 12 && mouseX <= left + PANEL_WIDTH - 12 && mouseY >= listTop && mouseY < listBottom) {
            int clicked = this.scrollOffset + (int) ((mouseY - listTop) / ROW_HEIGHT);
            // The range check handles clicks on empty rows when the list is shorter than the
            // visible area.
            if (clicked >= 0 && clicked < this.suggestions.size()) {
                this.selectedIndex = clicked;
                this.submitSelected();
                return true;
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        int left = (this.width - PANEL_WIDTH) / 2;
        int listTop = this.panelTop() + 91;
        int listBottom = listTop + this.visibleRowCount() * ROW_HEIGHT;
        if (mouseX >= left + 12 && mouseX <= left + PANEL_WIDTH - 12 && mouseY >= listTop && mouseY < listBottom) {
            // Wheel up (positive deltaY) scrolls toward the top, three rows per notch, clamped to
            // the valid range; horizontal-only scrolling is not consumed.
            int direction = deltaY > 0.0D ? -1 : deltaY < 0.0D ? 1 : 0;
            this.scrollOffset = Mth.clamp(this.scrollOffset + direction * 3, 0, this.maxScrollOffset());
            return direction != 0;
        }

        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    private void submitSelected() {
        // Does nothing while a request is pending or when there is nothing to pick.
        if (this.waiting || this.suggestions.isEmpty()) {
            return;
        }

        ItemEntry selected = this.suggestions.get(this.selectedIndex);
        this.waiting = true;
        // Clears any earlier reply so that only the answer to this request closes the screen.
        this.receivedResults = null;
        // The item is sent as its full registry id string, for example "minecraft:diamond".
        PacketDistributor.sendToServer(new SearchRequestPayload(selected.id().toString()));
    }

    /**
     * Called from SearchClientState.accept; it only records the reply, and closing waits for tick.
     */
    public void receiveResults(List<SearchResultsPayload.Result> results) {
        this.waiting = false;
        this.receivedResults = results;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.receivedResults != null) {
            // Any reply, even an empty one, closes the screen; the HUD card and world highlights
            // then show the outcome.
            this.onClose();
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = (this.width - PANEL_WIDTH) / 2;
        int top = this.panelTop();
        int panelHeight = this.panelHeight();
        // Layers drawn in order: shadow border, panel body, left accent stripe and the search
        // field background.
        graphics.fill(left - 2, top - 2, left + PANEL_WIDTH + 2, top + panelHeight + 2, 0x50000000);
        graphics.fill(left, top, left + PANEL_WIDTH, top + panelHeight, 0xF2161E22);
        graphics.fill(left, top, left + 4, top + panelHeight, ACCENT);
        graphics.fill(left + 16, top + 45, left + PANEL_WIDTH - 16, top + 79, 0xFF0C1317);
        // The field's underline and icon turn amber while a request is pending.
        graphics.fill(left + 16, top + 77, left + PANEL_WIDTH - 16, top + 79, this.waiting ? 0xFFFFC857 : ACCENT);
        drawSearchIcon(graphics, left + 28, top + 62, this.waiting ? 0xFFFFC857 : ACCENT);
        // Draws the top-left 28x28 region of the logo, treating the texture as 256x256.
        graphics.blit(LOGO, left + 15, top + 9, 0.0F, 0.0F, 28, 28, 256, 256);

        graphics.drawString(this.font, this.title, left + 50, top + 12, TEXT, false);
        graphics.drawString(this.font, Component.translatable("screen.find_my_stuff.subtitle"), left + 50, top + 26, MUTED, false);
        this.drawPill(graphics, left + PANEL_WIDTH - 66, top + 14, Component.literal("16m"));

        int listTop = top + 91;
        if (this.suggestions.isEmpty()) {
            graphics.drawCenteredString(this.font, Component.translatable("screen.find_my_stuff.no_items"), left + PANEL_WIDTH / 2, listTop + 20, MUTED);
        }

        if (!this.suggestions.isEmpty()) {
            // Only rows from scrollOffset up to one screenful are drawn, and the scissor clips
            // them to the list area.
            int lastVisible = Math.min(this.suggestions.size(), this.scrollOffset + this.visibleRowCount());
            graphics.enableScissor(left + 12, listTop, left + PANEL_WIDTH - 12, listTop + this.visibleRowCount() * ROW_HEIGHT);
            for (int index = this.scrollOffset; index < lastVisible; index++) {
                ItemEntry entry = this.suggestions.get(index);
                int rowTop = listTop + (index - this.scrollOffset) * ROW_HEIGHT;
                boolean selected = index == this.selectedIndex;
                // Uses the same horizontal bounds as mouseClicked, so the hover highlight matches
                // what a click would pick.
                boolean hovered = mouseX >= left + 12 && mouseX <= left + PANEL_WIDTH - 12 && mouseY >= rowTop && mouseY < rowTop + ROW_HEIGHT;
                if (selected || hovered) {
                    graphics.fill(left + 12, rowTop, left + PANEL_WIDTH - 12, rowTop + ROW_HEIGHT - 2, selected ? ACCENT_SOFT : 0x182FFFFF);
                    graphics.fill(left + 12, rowTop, left + 14, rowTop + ROW_HEIGHT - 2, ACCENT);
                }

                graphics.renderItem(entry.stack(), left + 20, rowTop + 5);
                graphics.drawString(this.font, entry.name(), left + 44, rowTop + 5, selected ? TEXT : 0xFFD7E1DF, false);
                graphics.drawString(this.font, entry.id().toString(), left + 44, rowTop + 16, MUTED, false);
                if (selected) {
                    graphics.drawString(this.font, "↵", left + PANEL_WIDTH - 31, rowTop + 10, ACCENT, false);
                }
            }
            graphics.disableScissor();
            this.renderScrollbar(graphics, left, listTop);
        }

        int footerY = top + panelHeight - 17;
        graphics.drawString(this.font, this.waiting
            ? Component.translatable("screen.find_my_stuff.searching")
            : Component.translatable("screen.find_my_stuff.footer"), left + 18, footerY, this.waiting ? 0xFFFFC857 : MUTED, false);
        // Draws the widgets last, so the search box appears on top of the panel.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    private void renderScrollbar(GuiGraphics graphics, int left, int listTop) {
        // The scrollbar is only drawn when the list is longer than the visible rows.
        if (this.suggestions.size() <= this.visibleRowCount()) {
            return;
        }

        int trackHeight = this.visibleRowCount() * ROW_HEIGHT - 4;
        int trackX = left + PANEL_WIDTH - 16;
        // Thumb height is proportional to the visible share of the list, with a 14 px minimum;
        // with 7 rows the track is 192 px, so 100 items give 13, which is raised to 14.
        int thumbHeight = Math.max(14, trackHeight * this.visibleRowCount() / this.suggestions.size());
        int thumbTravel = trackHeight - thumbHeight;
        // Math.max guards the division; at the last offset the thumb sits at the bottom of its
        // travel.
        int thumbY = listTop + 2 + thumbTravel * this.scrollOffset / Math.max(1, this.maxScrollOffset());

        graphics.fill(trackX, listTop + 2, trackX + 2, listTop + 2 + trackHeight, 0xFF2B383C);
        graphics.fill(trackX - 1, thumbY, trackX + 3, thumbY + thumbHeight, ACCENT);
    }

    private void ensureSelectionVisible() {
        // If the selection is above the window, the window scrolls up to it. If it is below, the
        // selection becomes the last visible row; for example, with 7 rows and selection 9, the
        // offset becomes 3.
        if (this.selectedIndex < this.scrollOffset) {
            this.scrollOffset = this.selectedIndex;
        } else if (this.selectedIndex >= this.scrollOffset + this.visibleRowCount()) {
            this.scrollOffset = this.selectedIndex - this.visibleRowCount() + 1;
        }

        this.scrollOffset = Mth.clamp(this.scrollOffset, 0, this.maxScrollOffset());
    }

    private int maxScrollOffset() {
        // For example, 10 items with 7 rows allow an offset of up to 3; a list that fits gives 0.
        return Math.max(0, this.suggestions.size() - this.visibleRowCount());
    }

    private void drawPill(GuiGraphics graphics, int x, int y, Component text) {
        int width = this.font.width(text) + 14;
        graphics.fill(x, y, x + width, y + 15, 0xFF22332F);
        graphics.drawString(this.font, text, x + 7, y + 4, ACCENT, false);
    }

    /**
     * Hand-drawn magnifying glass: the outline of a 9x9 square plus a two-step diagonal handle at
     * its lower right.
     */
    private static void drawSearchIcon(GuiGraphics graphics, int x, int y, int color) {
        graphics.fill(x - 5, y - 5, x + 4, y - 4, color);
        graphics.fill(x - 5, y + 3, x + 4, y + 4, color);
        graphics.fill(x - 5, y - 4, x - 4, y + 3, color);
        graphics.fill(x + 3, y - 4, x + 4, y + 3, color);
        graphics.fill(x + 4, y + 4, x + 7, y + 5, color);
        graphics.fill(x + 7, y + 5, x + 9, y + 7, color);
    }

    private static String normalize(String value) {
        return value.toLowerCase(Locale.ROOT).trim();
    }

    private int visibleRowCount() {
        // Fits as many rows as the height allows after 155 px of fixed chrome, kept between 3 and
        // 7; for example, a height of 360 gives 205 / 28 = 7 and a height of 240 gives 3.
        return Mth.clamp((this.height - 155) / ROW_HEIGHT, 3, MAX_SUGGESTIONS);
    }

    private int panelHeight() {
        // 131 px covers the header, search field and footer; with 7 rows the panel is 327 px tall.
        return 131 + this.visibleRowCount() * ROW_HEIGHT;
    }

    private int panelTop() {
        // Centred vertically, but never closer than 8 px to the top on short screens.
        return Math.max(8, (this.height - this.panelHeight()) / 2);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer game running while the screen is open.
        return false;
    }

    private record ItemEntry(Item item, ItemStack stack, String name, ResourceLocation id) {
        /**
         * Builds an entry from an item, caching its default stack for the icon, its display name
         * and its registry id.
         */
        private ItemEntry(Item item) {
            this(item, item.getDefaultInstance(), item.getDescription().getString(), BuiltInRegistries.ITEM.getKey(item));
        }
    }
}
