// Stand-in for NeoForge's DeferredRegister: entries registered into their registry when the mod
// bus it is hooked to posts RegisterEvent.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class DeferredRegister<T> {

    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    /**
     * No duplicate-name check here; NeoForge throws on a repeated name.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(namespace + ':' + name);
        entries.put(holder, supplier);
        return holder;
    }

    /**
     * No repeat check here; NeoForge throws when hooked to a second bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach(this::bind));
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void bind(DeferredHolder<T, I> holder, Supplier<? extends T> supplier) {
        holder.bind(registry.register(holder.id(), (I) supplier.get()));
    }
}
