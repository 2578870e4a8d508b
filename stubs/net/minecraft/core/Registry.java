// Stand-in for Minecraft's defaulted registry: an id it lacks gives the first entry.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public T register(ResourceLocation key, T value) {
        this.entries.put(key, value);
        return value;
    }

    public boolean containsKey(ResourceLocation key) {
        return this.entries.containsKey(key);
    }

    public T get(ResourceLocation key) {
        return this.entries.getOrDefault(key, this.entries.values().iterator().next());
    }

    public ResourceLocation getKey(T value) {
        return this.entries.keySet().stream().filter(key -> this.entries.get(key) == value).findFirst().orElse(null);
    }

    public Stream<T> stream() {
        return this.entries.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return this.entries.values().iterator();
    }
}
