// Stand-in host: the NeoForge loader. Finds the mod through META-INF/neoforge.mods.toml, reads the
// mixin configs its [[mixins]] name, puts each listener of the mod's @EventBusSubscriber classes on
// the mod bus when its event is an IModBusEvent and on NeoForge.EVENT_BUS otherwise, constructs the
// @Mod class with its IEventBus and ModContainer, posts what the game posts while starting, and loads
// the configs, as the server starting does.
package host;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class NeoForgeHost extends GameHost {

    /** The key categories the mod registered. */
    public final List<KeyMapping.Category> keyCategories = new ArrayList<>();

    private NeoForgeHost(Path gameDir) {
        super(gameDir, "META-INF/neoforge.mods.toml");
        FMLPaths.loadAbsolutePaths(gameDir);
        List<CommentedConfig> mixins = modsToml.getOrElse("mixins", List.of());
        for (CommentedConfig mixin : mixins) Mixins.load(loader, mixin.get("config"));
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        for (Class<?> type : modClasses) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId) || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
            for (Method method : type.getDeclaredMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe == null) continue;
                IEventBus bus = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]) ? modBus : NeoForge.EVENT_BUS;
                listen(bus, method, subscribe.priority(), subscribe.receiveCanceled());
            }
        }
        construct(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId),
                modBus, new ModContainer(this));
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterKeyMappingsEvent(keyMappings, keyCategories));
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        loadConfigs();
    }

    /** Loads the mod with the game running in {@code gameDir}. */
    public static NeoForgeHost start(Path gameDir) {
        return new NeoForgeHost(gameDir);
    }
}
