package dev.obtalia.xpmultiplier.forge.registration;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forge capability holding the bank balance, principal and
 * interest-accrual timer for one player.
 */
@Mod.EventBusSubscriber(modid = XPMultiplierMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BankCapability {

    /**
     * Forge stores this capability's NBT on the player under this key, so changing it leaves
     * existing saved bank data unread.
     */
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(XPMultiplierMod.MODID, "bank");

    /**
     * The anonymous CapabilityToken subclass carries the IXpBankData type argument, which lets
     * Forge resolve the capability by type.
     */
    public static final Capability<IXpBankData> XP_BANK = CapabilityManager.get(new CapabilityToken<>() {});

    public interface IXpBankData {
        int getBalance();
        void setBalance(int balance);

        int getPrincipal();
        void setPrincipal(int principal);

        /**
         * Ticks accrued toward the next interest payout. Persisted with
         * the rest of the bank data.
         */
        int getInterestTicks();
        void setInterestTicks(int ticks);
    }

    private static final class Data implements IXpBankData, INBTSerializable<CompoundTag> {
        private int balance;
        /**
         * -1 when no principal has been recorded; the value itself
         * doubles as the flag.
         */
        private int principal = -1;
        private int interestTicks;

        @Override public int getBalance() { return balance; }
        @Override public void setBalance(int balance) { this.balance = balance; }
        @Override public int getPrincipal() { return principal; }
        @Override public void setPrincipal(int principal) { this.principal = principal; }
        @Override public int getInterestTicks() { return interestTicks; }
        @Override public void setInterestTicks(int ticks) { this.interestTicks = ticks; }

        @Override
        public CompoundTag serializeNBT(HolderLookup.Provider registries) {
            CompoundTag tag = new CompoundTag();
            tag.putInt("balance", balance);
            // This is written even when it is -1, so a reload keeps "no principal recorded"
            // instead of falling back to the missing-key default.
            tag.putInt("principal", principal);
            tag.putInt("interestTicks", interestTicks);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
            balance = tag.getInt("balance");
            // CompoundTag#getInt defaults to 0 for a missing key, which
            // for `principal` means an empty tag must deserialize as -1,
            // not 0 — so this has to check for the key's presence
            // explicitly instead of reusing getInt's missing-value
            // default. `interestTicks` has no such problem: 0 is already
            // the right "empty" default for it.
            principal = tag.contains("principal") ? tag.getInt("principal") : -1;
            interestTicks = tag.getInt("interestTicks");
        }
    }

    private static final class Provider implements ICapabilitySerializable<CompoundTag> {
        private final Data data = new Data();
        /**
         * There is one LazyOptional per provider, always wrapping the same Data, so every lookup
         * on a player reads and writes the same fields.
         */
        private final LazyOptional<IXpBankData> optional = LazyOptional.of(() -> data);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // This returns the optional only for XP_BANK; any other capability gets an empty
            // result.
            return XP_BANK.orEmpty(cap, optional);
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.Provider registries) {
            return data.serializeNBT(registries);
        }

        @Override
        public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
            data.deserializeNBT(registries, tag);
        }
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players get a bank, so getCapability(XP_BANK) on any other entity yields empty.
        if (event.getObject() instanceof Player) {
            event.addCapability(ID, new Provider());
        }
    }

    /**
     * Capabilities do not survive player cloning unless explicitly
     * copied — without this the bank data would reset on every
     * death/respawn. The original player was removed, which invalidated
     * its capabilities, so they are revived for the copy and invalidated again after.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // If either player lacks the capability, nothing is copied and the new player keeps the
        // defaults: balance 0, principal -1 and timer 0.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(XP_BANK).ifPresent(oldData ->
                event.getEntity().getCapability(XP_BANK).ifPresent(newData -> {
                    newData.setBalance(oldData.getBalance());
                    newData.setPrincipal(oldData.getPrincipal());
                    newData.setInterestTicks(oldData.getInterestTicks());
                }));
        event.getOriginal().invalidateCaps();
    }

    /**
     * The class holds only static handlers and the capability handle, so it is never instantiated.
     */
    private BankCapability() {}
}
