// Stand-in for NeoForge's DeferredHolder: a registered value, bound once the registry event ran.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {

    private final String id;
    private T value;

    DeferredHolder(String id) {
        this.id = id;
    }

    String id() {
        return id;
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }
}
