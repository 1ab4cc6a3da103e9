/*
 * Registers an operator-only /xpmultiplier reload that only reads the live config and reloads
 * nothing. It reports how many settings differ from vanilla defaults, together with the global
 * multiplier, and sends the report with admin broadcast enabled. When the master switch is off, it
 * reports that instead and stops. The count sums XPMultiplierDiff lists and single-flag checks. A
 * separate warning follows when the per-event minimum exceeds the maximum.
 */
package dev.obtalia.xpmultiplier.neoforge.command;

import com.mojang.brigadier.context.CommandContext;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.config.XPConfigDefaults;
import dev.obtalia.xpmultiplier.common.logic.XPMultiplierDiff;
import dev.obtalia.xpmultiplier.neoforge.registration.XPConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Runtime reporting for {@code /xpmultiplier reload}: reads the live
 * {@link XPConfig} and reports how many values differ from vanilla.
 */
@EventBusSubscriber(modid = "xpmultiplier")
public final class ReloadCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("xpmultiplier")
                        .then(Commands.literal("reload")
                                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .executes(ReloadCommand::reportStatus)));
    }

    private static int reportStatus(CommandContext<CommandSourceStack> context) {
        MultiplierConfig config = XPConfig.INSTANCE;
        CommandSourceStack source = context.getSource();

        // With the master switch off, the count is skipped because no multiplier applies.
        if (!config.enabled()) {
            source.sendSuccess(() -> Component.literal(
                    "XP Multiplier config is live, but general.enabled = false - every multiplier is off.")
                    .withStyle(ChatFormatting.RED), true);
            return 1;
        }

        // Dimension and difficulty settings each add one for being switched on, plus their
        // non-default entries. For example, dimensions on with two changed dimensions and one
        // changed biome adds 4. A disabled bank adds 1, and activeMilestoneValues is added as a
        // number.
        int changed = XPMultiplierDiff.nonDefaultOres(config).size()
                + XPMultiplierDiff.nonDefaultMobs(config).size()
                + XPMultiplierDiff.nonDefaultBlocks(config).size()
                + XPMultiplierDiff.nonDefaultOther(config).size()
                + XPMultiplierDiff.customBlocks(config).size()
                + XPMultiplierDiff.customMobs(config).size()
                + ((config.experienceOrbPickupRadius() != XPConfigDefaults.DEFAULT_ORB_PICKUP_RADIUS) ? 1 : 0)
                + ((config.experienceOrbDespawnTicks() != XPConfigDefaults.DEFAULT_ORB_DESPAWN_TICKS) ? 1 : 0)
                + (config.dimensionMultiplierEnabled()
                        ? (XPMultiplierDiff.nonDefaultDimensions(config).size()
                                + XPMultiplierDiff.nonDefaultBiomes(config).size() + 1) : 0)
                + (config.difficultyMultiplierEnabled() ? (XPMultiplierDiff.nonDefaultDifficulties(config).size() + 1) : 0)
                + XPMultiplierDiff.nonDefaultBank(config).size()
                + (config.bankEnabled() ? 0 : 1)
                + (config.bankMaxBalance() != XPConfigDefaults.DEFAULT_BANK_MAX_BALANCE ? 1 : 0)
                + XPMultiplierDiff.activeMilestoneValues(config);

        // Green when anything differs, yellow when everything matches vanilla.
        ChatFormatting changedColor = changed > 0 ? ChatFormatting.GREEN : ChatFormatting.YELLOW;
        source.sendSuccess(() -> Component.literal("XP Multiplier config is live - ")
                .append(Component.literal(changed + " value(s)").withStyle(changedColor))
                .append(Component.literal(" differ from vanilla, global multiplier x" + config.globalMultiplier() + ".")), true);

        // Runs only when enabled is true, because the disabled branch has already returned.
        if (XPMultiplierDiff.eventClampInverted(config)) {
            source.sendSuccess(() -> Component.literal("Warning: minXpPerEvent (" + config.minXpPerEvent()
                    + ") is greater than maxXpPerEvent (" + config.maxXpPerEvent()
                    + ") - max always wins, the configured floor is not honoured.")
                    .withStyle(ChatFormatting.RED), true);
        }
        // Both branches return 1, so the result only signals that the report ran.
        return 1;
    }

    private ReloadCommand() {}
}
