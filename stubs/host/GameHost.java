// Stand-in host, the part both loaders share: a game directory, the integrated server's level and
// players, the command dispatcher, the configs the mod registered, the mod's data (translations,
// enchantments and their tags), and the client's controls and screen. ForgeHost and NeoForgeHost load
// the mod into it the way their loader does. One host runs per JVM, as one game does.
package host;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Stream;

public abstract class GameHost {

    private static GameHost current;

    protected final ClassLoader loader = GameHost.class.getClassLoader();
    protected final Path gameDir;
    /** The folder or jar holding the mod's classes and resources. */
    protected final Path modRoot;
    protected final CommentedConfig modsToml;
    protected final String modId;
    protected final List<Class<?>> modClasses;
    public final ServerLevel level = new ServerLevel(Level.OVERWORLD);
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    protected final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<Path, ForgeConfigSpec> configs = new LinkedHashMap<>();
    private ServerPlayer clientPlayer;

    /** Finds the mod through its mods file, reads its id, scans its classes and loads its data. */
    protected GameHost(Path gameDir, String modsFile) {
        if (current != null) throw new IllegalStateException("One host runs per JVM");
        current = this;
        this.gameDir = gameDir;
        try {
            URI uri = Objects.requireNonNull(loader.getResource(modsFile), modsFile).toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                    // already open
                }
            }
            modRoot = Path.of(uri).getParent().getParent();
            try (Reader reader = Files.newBufferedReader(modRoot.resolve(modsFile))) {
                modsToml = TomlFormat.instance().createParser().parse(reader);
            }
            List<CommentedConfig> mods = modsToml.get("mods");
            modId = mods.get(0).get("modId");
            try (Stream<Path> files = Files.walk(modRoot)) {
                List<Class<?>> classes = new ArrayList<>();
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = modRoot.relativize(file).toString().replace('/', '.');
                    if (!name.endsWith("module-info.class")) classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
                modClasses = classes;
            }
            loadData();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GameHost current() {
        return current;
    }

    /** The client's own player on the integrated server. */
    public ServerPlayer clientPlayer() {
        return clientPlayer;
    }

    public Path configDir() {
        return gameDir.resolve("config");
    }

    public void registerConfig(String type, ForgeConfigSpec spec) {
        configs.put(configDir().resolve(modId + '-' + type + ".toml"), spec);
    }

    /** Loads every registered config: as the server starts, and again after a file was edited. */
    public void loadConfigs() {
        configs.forEach((file, spec) -> spec.load(file));
    }

    /** A player joining the integrated server; the first one is the client's own. */
    public ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        if (clientPlayer == null) clientPlayer = player;
        return player;
    }

    /** The player dying and respawning: a new player object restored from the dead one. */
    public ServerPlayer respawn(ServerPlayer dead) {
        // The game removes the dead player first, and on Forge that invalidates its capabilities.
        dead.discard();
        ServerPlayer player = new ServerPlayer(level);
        player.setUUID(dead.getUUID());
        player.restoreFrom(dead, false);
        return replace(dead, player);
    }

    /** The player logging out and back in: saved, and loaded into a new player object. */
    public ServerPlayer relog(ServerPlayer player) {
        CompoundTag saved = player.saveWithoutId(new CompoundTag());
        player.discard();
        ServerPlayer loaded = new ServerPlayer(level);
        loaded.setUUID(player.getUUID());
        loaded.load(saved);
        return replace(player, loaded);
    }

    private ServerPlayer replace(ServerPlayer old, ServerPlayer player) {
        level.addFreshEntity(player);
        if (clientPlayer == old) clientPlayer = player;
        return player;
    }

    /** The client pressing a key, by its GLFW code: each registered mapping bound to it gets the press. */
    public void pressKey(int key) {
        keyMappings.stream().filter(mapping -> mapping.getDefaultKey() == key).forEach(KeyMapping::click);
    }

    /** The text the current screen draws, as it reads. */
    public List<String> render() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        return graphics.getDrawnText();
    }

    /** Constructs the mod's entry class with what its constructor asks for among {@code arguments}. */
    protected void construct(Predicate<Class<?>> isMod, Object... arguments) {
        try {
            for (Class<?> type : modClasses) {
                if (!isMod.test(type)) continue;
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(parameter -> Arrays.stream(arguments).filter(parameter::isInstance).findFirst().orElseThrow())
                        .toArray());
            }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("The mod failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a static listener method of the mod to a bus. */
    @SuppressWarnings("unchecked")
    protected static void listen(IEventBus bus, Method method, EventPriority priority, boolean receiveCanceled) {
        method.setAccessible(true);
        bus.addListener(priority, receiveCanceled, (Class<Event>) method.getParameterTypes()[0], event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException cause) throw cause;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The translations, and the data-driven enchantments with their tags, of the mod's resources. */
    private void loadData() throws IOException {
        Path lang = modRoot.resolve("assets/" + modId + "/lang/en_us.json");
        if (Files.exists(lang)) {
            try (Reader reader = Files.newBufferedReader(lang)) {
                Language.getInstance().putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
        Path data = modRoot.resolve("data");
        if (!Files.isDirectory(data)) return;
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) {
            files = walk.filter(path -> path.toString().endsWith(".json")).toList();
        }
        for (Path file : files) {
            String[] parts = data.relativize(file).toString().split("/");
            if (parts.length == 3 && parts[1].equals("enchantment")) {
                BuiltInRegistries.ENCHANTMENT.register(parts[0] + ':' + name(parts[2]), new Enchantment(json(file)));
            }
        }
        for (Path file : files) {
            String[] parts = data.relativize(file).toString().split("/");
            if (parts.length == 4 && parts[1].equals("tags") && parts[2].equals("enchantment")) {
                for (var value : json(file).getAsJsonArray("values")) {
                    Enchantment enchantment = BuiltInRegistries.ENCHANTMENT.getValue(ResourceLocation.parse(value.getAsString()));
                    if (enchantment != null) BuiltInRegistries.ENCHANTMENT.bindTag(parts[0] + ':' + name(parts[3]), enchantment);
                }
            }
        }
    }

    private static String name(String file) {
        return file.substring(0, file.length() - ".json".length());
    }

    private static JsonObject json(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
