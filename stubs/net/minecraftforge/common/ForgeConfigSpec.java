// Stand-in for Forge's ForgeConfigSpec: values defined in pushed sections with their comments, loaded
// from a TOML file (night-config). A missing file is written with every default and comment; a value
// missing, out of range or refused by its validator is replaced by its default, list elements the
// validator refuses are dropped, and the file is corrected, as FML does.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Reads and writes its own TOML file through load; Forge's spec has no such method, and the mod
 * loader hands it its config instead.
 */
public class ForgeConfigSpec {

    private final List<ConfigValue<?>> values;

    protected ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** The host loading the file: at server start, and again when the file was edited. */
    public void load(Path file) {
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        boolean corrected = !Files.exists(file);
        try {
            if (!corrected) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    TomlFormat.instance().createParser().parse(reader, config, ParsingMode.REPLACE);
                }
            }
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                Object valid = value.correct(raw);
                if (!Objects.equals(valid, raw)) {
                    config.set(value.path, valid);
                    corrected = true;
                }
                config.setComment(value.path, value.comment);
                value.load(valid);
            }
            if (corrected) {
                Files.createDirectories(file.getParent());
                TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {

        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                      Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(path(path), defaultValue,
                    raw -> raw instanceof List<?> list ? new ArrayList<>(list.stream().filter(elementValidator).toList()) : null,
                    ForgeConfigSpec::listOf));
        }

        /** NeoForge's form, which also names the element a config screen adds. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                      Supplier<T> newElementSupplier,
                                                                      Predicate<Object> elementValidator) {
            // The newElementSupplier argument is ignored here.
            return defineListAllowEmpty(path, defaultValue, elementValidator);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        protected List<ConfigValue<?>> values() {
            return values;
        }

        /**
         * A dotted key stays one path segment here, whereas Forge splits keys and pushed names on
         * dots into nested sections.
         */
        private List<String> path(String key) {
            List<String> path = new ArrayList<>(section);
            path.add(key);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<? extends T> listOf(Object raw) {
        return List.copyOf((List<? extends T>) raw);
    }

    public static class ConfigValue<T> implements Supplier<T> {

        private final List<String> path;
        private final Object defaultRaw;
        /** The raw value kept from the file, or null when it is refused. */
        private final Function<Object, Object> validRaw;
        private final Function<Object, T> reader;
        String comment;
        private T value;
        private boolean loaded;

        ConfigValue(List<String> path, Object defaultRaw, Function<Object, Object> validRaw, Function<Object, T> reader) {
            this.path = path;
            this.defaultRaw = defaultRaw;
            this.validRaw = validRaw;
            this.reader = reader;
        }

        Object correct(Object raw) {
            Object valid = raw == null ? null : validRaw.apply(raw);
            return valid != null ? valid : defaultRaw;
        }

        void load(Object raw) {
            value = reader.apply(raw);
            loaded = true;
        }

        @Override
        public T get() {
            if (!loaded) throw new IllegalStateException("Cannot get config value " + path + " before the config is loaded");
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean ? raw : null, Boolean.class::cast);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max
                    ? ((Number) raw).intValue() : null, Integer.class::cast);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max
                    ? number.doubleValue() : null, Double.class::cast);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, E defaultValue) {
            super(path, defaultValue.name(), raw -> {
                for (E constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                    if (constant.name().equalsIgnoreCase(String.valueOf(raw))) return constant.name();
                }
                return null;
            }, raw -> Enum.valueOf(defaultValue.getDeclaringClass(), (String) raw));
        }
    }
}
