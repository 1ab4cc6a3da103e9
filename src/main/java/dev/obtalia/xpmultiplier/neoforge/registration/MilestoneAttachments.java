package dev.obtalia.xpmultiplier.neoforge.registration;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * The highest level a player has been paid a milestone for. Saved with the player and copied to the
 * respawned player: each level pays once per player, ever.
 */
public final class MilestoneAttachments {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, XPMultiplierMod.MODID);

    public static final Supplier<AttachmentType<Integer>> HIGHEST_REWARDED_LEVEL = ATTACHMENT_TYPES.register("highest_rewarded_level",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }

    private MilestoneAttachments() {}
}
