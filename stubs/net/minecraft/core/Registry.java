// Stand-in for Minecraft's defaulted registry: an id it lacks gives the first entry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    /**
     * A duplicate key silently replaces the entry; Minecraft's rejects it.
     */
    public T register(ResourceLocation key, T value) {
        this.entries.put(key, value);
        this.keys.put(value, key);
        return value;
    }

    public boolean containsKey(ResourceLocation key) {
        return this.entries.containsKey(key);
    }

    public T get(ResourceLocation key) {
        // On an empty registry this throws NoSuchElementException.
        return this.entries.getOrDefault(key, this.entries.values().iterator().next());
    }

    public ResourceLocation getKey(T value) {
        return this.keys.get(value);
    }

    public Stream<T> stream() {
        return this.entries.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return this.entries.values().iterator();
    }
}
