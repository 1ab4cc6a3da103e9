// Stand-in for NeoForge's AttachmentType: a default value, an optional serializer (then the data is
// saved with its holder) and whether it is copied to the respawned player.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public final class AttachmentType<T> {

    private final Supplier<T> defaultValue;
    private final Codec<T> serializer;
    private final boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue, Codec<T> serializer, boolean copyOnDeath) {
        this.defaultValue = defaultValue;
        this.serializer = serializer;
        this.copyOnDeath = copyOnDeath;
    }

    public Supplier<T> defaultValue() {
        return defaultValue;
    }

    /** Null when the data is not saved. */
    public Codec<T> serializer() {
        return serializer;
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(defaultValueSupplier);
    }

    public static class Builder<T> {

        private final Supplier<T> defaultValue;
        private Codec<T> serializer;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.serializer = codec;
            return this;
        }

        public Builder<T> copyOnDeath() {
            if (serializer == null) throw new IllegalStateException("copyOnDeath needs a serializer");
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, serializer, copyOnDeath);
        }
    }
}
