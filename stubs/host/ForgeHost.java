// Stand-in host: the Forge loader. Finds the mod through META-INF/mods.toml, reads the mixin configs
// named by MixinConfigs in its manifest, registers every @Mod.EventBusSubscriber class of the mod on
// the FORGE or MOD bus it names, constructs the @Mod class with an FMLJavaModLoadingContext, posts
// what the game posts while starting, and loads the configs, as the server starting does.
package host;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Manifest;

public final class ForgeHost extends GameHost {

    private ForgeHost(Path gameDir) {
        super(gameDir, "META-INF/mods.toml");
        try (InputStream in = Files.newInputStream(modRoot.resolve("META-INF/MANIFEST.MF"))) {
            String mixinConfigs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            if (mixinConfigs != null) {
                for (String config : mixinConfigs.split(",")) Mixins.load(loader, config.trim());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> type : modClasses) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId) || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
            IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            for (Method method : type.getDeclaredMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe != null) listen(bus, method, EventPriority.valueOf(subscribe.priority().name()), subscribe.receiveCanceled());
            }
        }
        construct(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId),
                new FMLJavaModLoadingContext(this, modBus));
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        loadConfigs();
    }

    /** Loads the mod with the game running in {@code gameDir}. */
    public static ForgeHost start(Path gameDir) {
        return new ForgeHost(gameDir);
    }
}
