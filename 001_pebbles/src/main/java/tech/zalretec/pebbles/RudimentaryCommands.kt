/*
 * Registers the mod's chat commands, private-message partner tracking and autosmelt on item pickup
 * when the mod loads. The command registration callback reads config flags to decide which
 * commands join the dispatcher. The message callback fills messageTracker, and the pickup callback
 * reads autosmeltTracker and calls smeltUtil. These shared collections live on the single object
 * so that command classes and callbacks see the same state.
 */
package tech.zalretec.pebbles

import java.time.Instant
import java.util.UUID
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_1297
import net.minecraft.class_1542
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_3222
import org.slf4j.LoggerFactory
import tech.zalretec.pebbles.commands.AutoSmelt
import tech.zalretec.pebbles.commands.ClearInventory
import tech.zalretec.pebbles.commands.Feed
import tech.zalretec.pebbles.commands.Hat
import tech.zalretec.pebbles.commands.Heal
import tech.zalretec.pebbles.commands.Repair
import tech.zalretec.pebbles.commands.Reply
import tech.zalretec.pebbles.commands.Smelt
import tech.zalretec.pebbles.event.ItemPickupCallback
import tech.zalretec.pebbles.event.MessageCommandCallback
import tech.zalretec.pebbles.util.SmeltUtil

object RudimentaryCommands : ModInitializer {
    var announcer = "[<aqua>PebsAnnouncer</aqua>] "
    private val logger = LoggerFactory.getLogger("pebbles-rudimentary-commands")
    val smeltUtil = SmeltUtil()
    /**
     * Holds one entry per player object, keyed by the class_3222 instance. Each private message
     * writes entries for both sides.
     */
    val messageTracker = mutableMapOf<class_3222, MessageExchange>()
    /**
     * Holds player UUIDs from method_5667. The pickup callback only smelts items for a player
     * whose UUID is in this set.
     */
    val autosmeltTracker = mutableSetOf<UUID>()
    /**
     * Holds one CommandsLastUsed record per player, with a timestamp for each cooldown-bearing
     * command.
     */
    val commandTracker = mutableSetOf<CommandsLastUsed>()

    override fun onInitialize() {
        logger.info("Pebble's Rudimentary Commands Initialized!")
        // Config flags are read when this callback runs, not when onInitialize runs, so the config
        // must be loaded before command registration fires.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            if (ConfigLoader.config.HatCommand) {
                Hat.register(dispatcher)
            }

            if (ConfigLoader.config.HealCommand) {
                Heal.register(dispatcher)
            }

            if (ConfigLoader.config.ReplyCommand) {
                Reply.register(dispatcher)
            }

            if (ConfigLoader.config.FeedCommand) {
                Feed.register(dispatcher)
            }

            if (ConfigLoader.config.RepairCommand) {
                Repair.register(dispatcher)
            }

            // One flag gates both smelting commands, so AutoSmelt cannot be enabled without Smelt.
            if (ConfigLoader.config.SmeltCommand) {
                Smelt.register(dispatcher)
                AutoSmelt.register(dispatcher)
            }

            if (ConfigLoader.config.ClearInventoryCommand) {
                ClearInventory.register(dispatcher)
            }
        }

        // Tracks the latest private message partner of each player so they can answer without /msg {player} ...
        MessageCommandCallback.EVENT.register { source, targetList, _ ->
            println(source.method_44023()?.method_5477()?.string)
            val sourcePlayer = source.method_44023() ?: return@register
            // Removing the sender means a message to yourself records nothing. Only the first
            // other recipient is tracked: for sender A with targets [A, B, C], B becomes A's
            // partner and C is ignored.
            val targets = targetList.filter { it != sourcePlayer }
            val targetPlayer = targets.firstOrNull() ?: return@register
            println(targetPlayer.method_5477().string)

            // Sender and receiver both point at each other, overriding any earlier partner.
            // Whether the partner is still online is not checked.
            if (messageTracker[sourcePlayer] == null) {
                messageTracker[sourcePlayer] = MessageExchange(sourcePlayer, targetPlayer)
            } else {
                messageTracker[sourcePlayer]?.target = targetPlayer
            }

            if (messageTracker[targetPlayer] == null) {
                messageTracker[targetPlayer] = MessageExchange(targetPlayer, sourcePlayer)
            } else {
                messageTracker[targetPlayer]?.target = sourcePlayer
            }
        }

        // Picked-up items of players with autosmelt enabled are replaced by their smelted result.
        ItemPickupCallback.EVENT.register { player, item, count ->
            if (player !is class_1657 || item !is class_1542) return@register false
            // Both checks must pass; an enrolled player picking up something unsmeltable gets the
            // normal item.
            if (autosmeltTracker.contains(player.method_5667()) && smeltUtil.smeltable(player, item.method_6983())) {
                val smelt: class_1799 = smeltUtil.smelt(player, item.method_6983())
                // The smelted stack takes the pickup count, so picking up 5 items yields a stack
                // of 5 smelted items.
                smelt.method_7939(count)
                item.method_5650(class_1297.class_5529.field_26999)
                player.method_7270(smelt)
                // True is returned only when the item was replaced; every other path returns
                // false.
                return@register true
            }
            return@register false
        }
    }

    /**
     * The target field is mutable so an existing entry can be repointed in place instead of
     * replaced.
     */
    data class MessageExchange(val player: class_3222, var target: class_3222)
    /**
     * A null timestamp means that command has not been recorded for the player.
     */
    data class CommandsLastUsed(
        val player: class_3222,
        var heal: Instant? = null,
        var feed: Instant? = null,
        var repair: Instant? = null,
        var repairAll: Instant? = null,
        var smelt: Instant? = null,
        var smeltAll: Instant? = null
    )
}
