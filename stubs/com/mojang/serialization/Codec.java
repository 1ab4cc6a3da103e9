// Stand-in for DataFixerUpper's Codec (no registry serves it), reduced to what attachments need: a
// value written to an NBT tag and read back.
package com.mojang.serialization;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {

    Codec<Integer> INT = new Codec<>() {
        @Override
        public Tag encode(Integer value) {
            return IntTag.valueOf(value);
        }

        @Override
        public Integer decode(Tag tag) {
            return ((IntTag) tag).getAsInt();
        }
    };

    Tag encode(A value);

    A decode(Tag tag);
}
