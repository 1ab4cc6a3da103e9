/*
 * Registers an operator-only /xpmultiplier reload command that counts how many live settings
 * differ from their defaults and broadcasts one summary line. It adds a warning when the per-event
 * XP floor is above the ceiling. Every figure comes from XPConfig.INSTANCE and XPMultiplierDiff at
 * the moment the command runs.
 */
package dev.obtalia.xpmultiplier.forge.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;
import dev.obtalia.xpmultiplier.common.config.XPConfigDefaults;
import dev.obtalia.xpmultiplier.common.logic.XPMultiplierDiff;
import dev.obtalia.xpmultiplier.forge.registration.XPConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Reports to operators how the live config differs from vanilla. The command reloads
 * nothing itself; it only summarises the values currently in effect.
 */
@Mod.EventBusSubscriber(modid = "xpmultiplier", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ReloadCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.literal("xpmultiplier")
                .then(Commands.literal("reload")
                        .requires(source -> source.hasPermission(2))
                        .executes(ReloadCommand::reportStatus)));
    }

    private static int reportStatus(CommandContext<CommandSourceStack> context) {
        MultiplierConfig config = XPConfig.INSTANCE;
        CommandSourceStack source = context.getSource();

        // When the mod is disabled the count is skipped entirely, and this single red message is
        // the whole reply.
        if (!config.enabled()) {
            source.sendSuccess(() -> Component.literal(
                    "XP Multiplier config is live, but general.enabled = false - every multiplier is off.")
                    .withStyle(ChatFormatting.RED), true);
            return 1;
        }

        // List-based diffs add their size, and single settings add 1 when they differ from
        // XPConfigDefaults. The dimension and difficulty groups add their diffs plus 1 for the
        // switch itself only when switched on, otherwise 0. Example: the dimension multiplier on,
        // with 2 changed dimensions and no changed biomes, adds 3; the bank being disabled adds 1.
        // The global multiplier is not counted but is reported separately below.
        int changed = XPMultiplierDiff.nonDefaultOres(config).size()
                + XPMultiplierDiff.nonDefaultMobs(config).size()
                + XPMultiplierDiff.nonDefaultBlocks(config).size()
                + XPMultiplierDiff.nonDefaultOther(config).size()
                + XPMultiplierDiff.customBlocks(config).size()
                + XPMultiplierDiff.customMobs(config).size()
                + (config.experienceOrbPickupRadius() != XPConfigDefaults.DEFAULT_ORB_PICKUP_RADIUS ? 1 : 0)
                + (config.experienceOrbDespawnTicks() != XPConfigDefaults.DEFAULT_ORB_DESPAWN_TICKS ? 1 : 0)
                + (config.dimensionMultiplierEnabled()
                ? XPMultiplierDiff.nonDefaultDimensions(config).size()
                        + XPMultiplierDiff.nonDefaultBiomes(config).size() + 1
                : 0)
                + (config.difficultyMultiplierEnabled()
                ? XPMultiplierDiff.nonDefaultDifficulties(config).size() + 1
                : 0)
                + XPMultiplierDiff.nonDefaultBank(config).size()
                + (config.bankEnabled() ? 0 : 1)
                + (config.bankMaxBalance() != XPConfigDefaults.DEFAULT_BANK_MAX_BALANCE ? 1 : 0)
                + XPMultiplierDiff.activeMilestoneValues(config);

        // Yellow signals a config identical to the defaults, green one with changes.
        var changedColor = changed > 0 ? ChatFormatting.GREEN : ChatFormatting.YELLOW;
        // The true flag also sends the message to other operators and to the server log.
        source.sendSuccess(() -> Component.literal("XP Multiplier config is live - ")
                .append(Component.literal(changed + " value(s)").withStyle(changedColor))
                .append(Component.literal(" differ from vanilla, global multiplier x" + config.globalMultiplier() + ".")), true);

        if (XPMultiplierDiff.eventClampInverted(config)) {
            source.sendSuccess(() -> Component.literal("Warning: minXpPerEvent (" + config.minXpPerEvent()
                    + ") is greater than maxXpPerEvent (" + config.maxXpPerEvent()
                    + ") - max always wins, the configured floor is not honoured.")
                    .withStyle(ChatFormatting.RED), true);
        }

        // Always reports success with 1, whatever the count.
        return 1;
    }

    private ReloadCommand() {
    }
}
