package dev.obtalia.xpmultiplier.neoforge.registration;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Per-player XP Bank data as NeoForge data attachments: the balance, the principal and the
 * interest-accrual timer. Each is saved with the player and copied to the respawned player, so the
 * bank survives death and relog as Forge's capability does.
 */
public final class BankAttachments {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, XPMultiplierMod.MODID);

    public static final Supplier<AttachmentType<Integer>> BANK_BALANCE = ATTACHMENT_TYPES.register("bank_balance",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    /**
     * -1 means "never set", which {@link dev.obtalia.xpmultiplier.common.logic.XpBankService#principal}
     * resolves to the balance.
     */
    public static final Supplier<AttachmentType<Integer>> BANK_PRINCIPAL = ATTACHMENT_TYPES.register("bank_principal",
            () -> AttachmentType.builder(() -> -1).serialize(Codec.INT).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> BANK_INTEREST_TICKS = ATTACHMENT_TYPES.register("bank_interest_ticks",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }

    private BankAttachments() {}
}
