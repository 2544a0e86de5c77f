/*
 * Registers the mod's chat commands through Fabric's command registration callback, building one
 * Brigadier tree and attaching it under two root names. Players get tool items, manage their own
 * trust list and buy plushies by party slot. Admin branches, gated at permission level 2, toggle a
 * pickup override, give plushies and tokens, list, teleport to or remove placement records, and
 * act on a target player's party slot. Giving a plush runs giveRandomPlush, then
 * pickRandomSpeciesId, then giveExactPlush, then BuyPlushie.createPlushStack. The random path
 * reads Cobblemon's species data through reflection and sorts species into pools by their labels.
 * Each delivered item is inserted into the receiver's inventory and dropped instead when the
 * insert call reports failure.
 */
package tech.zalretec.pebbles.pokeplushie

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.pokemon.Pokemon
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import java.lang.reflect.Field
import java.lang.reflect.Method
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2172
import net.minecraft.class_2186
import net.minecraft.class_2338
import net.minecraft.class_2558
import net.minecraft.class_2561
import net.minecraft.class_2568
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_5321
import net.minecraft.class_7924

/**
 * Holds no state of its own apart from the pool name list. Every branch reads its arguments from
 * the Brigadier context and hands persistence to the Plush* store objects and PlushieDataStore.
 */
object CommandRegistrar {

    /**
     * Only forwards to register. The commands exist once the callback installed there fires, not
     * when this returns.
     */
    fun init() {
        register()
    }

    /**
     * Serves only as tab suggestions for the pool argument of give random. That argument is a free
     * word, so other values still parse and reach pickRandomSpeciesId, whose filter keeps every
     * species for an unknown pool.
     */
    private val RANDOM_POOLS = listOf("normal", "paradox", "ub", "legend")

    fun register() {
        // Every firing of the callback builds new trees. Only the dispatcher parameter is used;
        // the other two callback parameters are ignored.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(buildRoot("pokeplushie"))
            // Builds the same tree again under a shorter root name. Because buildRoot is called
            // twice, the two roots share no node objects.
            dispatcher.register(buildRoot("plush"))
        }
    }

    /**
     * Builds the whole tree under the given literal. Each executes lambda returns 1 for success
     * and 0 for failure, which is the int result Brigadier reports for the command. Every branch
     * fetches the executing player from the source, so all of these commands work on that player
     * object.
     */
    private fun buildRoot(name: String): LiteralArgumentBuilder<class_2168> = class_2170.method_9247(name)
        // /plush tool <rotate|inspect>
        .then(
            class_2170.method_9247("tool")
                .requires { it.method_9228() is class_3222 }
                .then(
                    class_2170.method_9247("rotate")
                        .executes { ctx ->
                            val player = ctx.source.method_9207()
                            // With no amount given, a single rotator is handed out.
                            giveItem(player, PlushRotatorTool.createStack(1), "Plush Rotator")
                            1
                        }
                        .then(
                            class_2170.method_9244("amount", IntegerArgumentType.integer(1, 64))
                                .executes { ctx ->
                                    val player = ctx.source.method_9207()
                                    // The argument type bounds this to 1..64, so Brigadier rejects
                                    // other values before the lambda runs.
                                    val amount = IntegerArgumentType.getInteger(ctx, "amount")
                                    giveItem(player, PlushRotatorTool.createStack(amount), "Plush Rotator")
                                    1
                                }
                        )
                )
                .then(
                    class_2170.method_9247("inspect")
                        .executes { ctx ->
                            val player = ctx.source.method_9207()
                            // Mirrors the rotate branch for the inspector tool: one item by
                            // default, or 1..64 with an amount.
                            giveItem(player, PlushInspectorTool.createStack(1), "Plush Inspector")
                            1
                        }
                        .then(
                            class_2170.method_9244("amount", IntegerArgumentType.integer(1, 64))
                                .executes { ctx ->
                                    val player = ctx.source.method_9207()
                                    val amount = IntegerArgumentType.getInteger(ctx, "amount")
                                    giveItem(player, PlushInspectorTool.createStack(amount), "Plush Inspector")
                                    1
                                }
                        )
                )
        )
        // /plush trust ...
        .then(
            class_2170.method_9247("trust")
                .requires { it.method_9228() is class_3222 }
                .executes { ctx ->
                    val p = ctx.source.method_9207()
                    // Bare trust only prints usage; the subcommands below do the work. The text
                    // uses the tag markup that PM.returnStyledText turns into styled chat text.
                    p.method_43496(PM.returnStyledText("<yellow>[Plush] Usage:</yellow>\n<gray>/plush trust add <player></gray>\n<gray>/plush trust remove <player></gray>\n<gray>/plush trust list</gray>\n<gray>/plush trust clear</gray>"))
                    1
                }
                // add
                .then(
                    class_2170.method_9247("add")
                        .then(
                            class_2170.method_9244("player", class_2186.method_9305())
                                .executes { ctx ->
                                    val owner = ctx.source.method_9207()
                                    val target = class_2186.method_9315(ctx, "player")
                                    // Comparing UUIDs rather than names rejects trusting yourself.
                                    // Returning 0 marks the command as failed, and nothing is
                                    // stored.
                                    if (owner.method_5667() == target.method_5667()) {
                                        owner.method_43496(PM.returnStyledText("<red>[Plush] You can't trust yourself.</red>"))
                                        return@executes 0
                                    }
                                    // The target's profile name is stored next to the UUID so that
                                    // list can print both without looking the player up again.
                                    PlushTrustStore.add(owner.method_5667(), target.method_5667(), target.method_7334().name)
                                    owner.method_43496(PM.returnStyledText("<aqua>[Plush] Trusted ${target.method_7334().name}.</aqua>"))
                                    1
                                }
                        )
                )
                // remove
                .then(
                    class_2170.method_9247("remove")
                        .then(
                            class_2170.method_9244("player", class_2186.method_9305())
                                .executes { ctx ->
                                    val owner = ctx.source.method_9207()
                                    val target = class_2186.method_9315(ctx, "player")
                                    // The boolean from remove only chooses which message is shown.
                                    // The command returns 1 whether or not an entry existed.
                                    val removed = PlushTrustStore.remove(owner.method_5667(), target.method_5667())
                                    owner.method_43496(
                                        PM.returnStyledText(if (removed) "<yellow>[Plush] Untrusted ${target.method_7334().name}.</yellow>"
                                        else "<red>[Plush] ${target.method_7334().name} was not trusted.</red>")
                                    )
                                    1
                                }
                        )
                )
                // list
                .then(
                    class_2170.method_9247("list")
                        .executes { ctx ->
                            val owner = ctx.source.method_9207()
                            // The entries belong to the caller's own UUID, so a player can only
                            // ever see their own trust list.
                            val list = PlushTrustStore.list(owner.method_5667())
                            owner.method_43496(PM.returnStyledText("<aqua>[Plush] Trusted players: ${list.size}</aqua>"))
                            if (list.isEmpty()) {
                                owner.method_43496(class_2561.method_43470("(none)").method_27692(class_124.field_1063))
                                return@executes 1
                            }
                            // Numbers are 1-based. For example, the second entry prints "#2 ",
                            // then the stored name, then the UUID, each in its own colour.
                            list.forEachIndexed { i, e ->
                                owner.method_43496(
                                    class_2561.method_43470("#${i + 1} ").method_27692(class_124.field_1063)
                                        .method_10852(class_2561.method_43470(e.name).method_27692(class_124.field_1075))
                                        .method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1080))
                                        .method_10852(class_2561.method_43470(e.uuid.toString()).method_27692(class_124.field_1063))
                                )
                            }
                            1
                        }
                )
                // clear
                .then(
                    class_2170.method_9247("clear")
                        .executes { ctx ->
                            val owner = ctx.source.method_9207()
                            // Empties the whole list for the caller in one call, with no
                            // confirmation step.
                            PlushTrustStore.clear(owner.method_5667())
                            owner.method_43496(PM.returnStyledText("<yellow>[Plush] Cleared your trust list.</yellow>"))
                            1
                        }
                )
        )
        // /plush pickupoverride [on|off|status] (admin)
        .then(
            class_2170.method_9247("pickupoverride")
                .requires { it.method_9259(2) }
                .executes { ctx ->
                    val admin = ctx.source.method_9207()
                    // Bare pickupoverride flips the admin's state. The returned boolean is shown
                    // as the new state, and the ON text says it turns itself off after one pickup.
                    val enabled = PlushAdminPickupOverride.toggle(admin.method_5667())
                    admin.method_43496(
                        PM.returnStyledText(
                            if (enabled) "<yellow>[Plush] Admin pickup override: <green>ON</green> (auto-disables after 1 pickup)</yellow>"
                            else "<yellow>[Plush] Admin pickup override: <red>OFF</red></yellow>"
                        )
                    )
                    1
                }
                .then(
                    class_2170.method_9247("on")
                        .executes { ctx ->
                            val admin = ctx.source.method_9207()
                            // on and off set the state outright, so repeating either one leaves
                            // the same result. Only the bare form toggles.
                            PlushAdminPickupOverride.set(admin.method_5667(), true)
                            admin.method_43496(PM.returnStyledText("<yellow>[Plush] Admin pickup override: <green>ON</green> (auto-disables after 1 pickup)</yellow>"))
                            1
                        }
                )
                .then(
                    class_2170.method_9247("off")
                        .executes { ctx ->
                            val admin = ctx.source.method_9207()
                            PlushAdminPickupOverride.set(admin.method_5667(), false)
                            admin.method_43496(PM.returnStyledText("<yellow>[Plush] Admin pickup override: <red>OFF</red></yellow>"))
                            1
                        }
                )
                .then(
                    class_2170.method_9247("status")
                        .executes { ctx ->
                            val admin = ctx.source.method_9207()
                            // status only reads the armed flag and never changes it.
                            val enabled = PlushAdminPickupOverride.isArmed(admin.method_5667())
                            admin.method_43496(
                                PM.returnStyledText(
                                    if (enabled) "<yellow>[Plush] Admin pickup override is <green>ON</green>.</yellow>"
                                    else "<yellow>[Plush] Admin pickup override is <red>OFF</red>.</yellow>"
                                )
                            )
                            1
                        }
                )
        )

        // /plush give ...
        .then(
            class_2170.method_9247("give")
                .requires { src -> src.method_9259(2) }

                // /plush give random <player> <pool> [shiny] [level]
                .then(
                    class_2170.method_9247("random")
                        .then(
                            class_2170.method_9244(
                                "player",
                                class_2186.method_9305()
                            )
                                .then(
                                    class_2170.method_9244("pool", StringArgumentType.word())
                                        .suggests { _, b -> class_2172.method_9265(RANDOM_POOLS, b) }
                                        .executes { ctx ->
                                            val admin = ctx.source.method_9207()
                                            val target = class_2186.method_9315(ctx, "player")
                                            val pool = StringArgumentType.getString(ctx, "pool")
                                            // random is a literal, and Brigadier prefers a
                                            // matching literal child over the sibling species
                                            // argument. So /plush give random ... always lands
                                            // here. The defaults are a non-shiny plush at level 1.
                                            giveRandomPlush(admin, target, pool, shiny = false, level = 1)
                                            1
                                        }
                                        // /plush give random ... shiny
                                        .then(
                                            class_2170.method_9247("shiny")
                                                .executes { ctx ->
                                                    val admin = ctx.source.method_9207()
                                                    val target = class_2186.method_9315(ctx, "player")
                                                    val pool = StringArgumentType.getString(ctx, "pool")
                                                    // The shiny literal sets shiny and keeps the default
                                                    // level of 1.
                                                    giveRandomPlush(admin, target, pool, shiny = true, level = 1)
                                                    1
                                                }
                                                // /plush give random ... shiny <level>
                                                .then(
                                                    class_2170.method_9244(
                                                        "level",
                                                        IntegerArgumentType.integer(1, 100)
                                                    )
                                                        .executes { ctx ->
                                                            val admin = ctx.source.method_9207()
                                                            val target = class_2186.method_9315(ctx, "player")
                                                            val pool = StringArgumentType.getString(ctx, "pool")
                                                            // Level is bounded to 1..100 by the argument type
                                                            // before giveRandomPlush sees it.
                                                            val level = IntegerArgumentType.getInteger(ctx, "level")
                                                            giveRandomPlush(admin, target, pool, shiny = true, level = level)
                                                            1
                                                        }
                                                )
                                        )
                                        // /plush give random ... <level>
                                        .then(
                                            class_2170.method_9244(
                                                "level",
                                                IntegerArgumentType.integer(1, 100)
                                            )
                                                .executes { ctx ->
                                                    val admin = ctx.source.method_9207()
                                                    val target = class_2186.method_9315(ctx, "player")
                                                    val pool = StringArgumentType.getString(ctx, "pool")
                                                    val level = IntegerArgumentType.getInteger(ctx, "level")
                                                    // Level without shiny. The literal shiny and this
                                                    // integer argument are siblings, so a number typed
                                                    // here parses as the level.
                                                    giveRandomPlush(admin, target, pool, shiny = false, level = level)
                                                    1
                                                }
                                        )
                                )
                        )
                )
                // /plush give <species> <player> [shiny] [level]
                .then(
                    class_2170.method_9244("species", StringArgumentType.word())
                        .then(
                            class_2170.method_9244(
                                "player",
                                class_2186.method_9305()
                            )
                                .executes { ctx ->
                                    val admin = ctx.source.method_9207()
                                    // Brigadier's word() accepts only letters, digits and _ - . +.
                                    // The species therefore never contains a space or colon on
                                    // this path, and normalizeSpeciesArg always adds the cobblemon
                                    // namespace to it.
                                    val target = class_2186.method_9315(ctx, "player")
                                    val species = StringArgumentType.getString(ctx, "species")
                                    giveExactPlush(admin, target, species, shiny = false, level = 1)
                                    1
                                }
                                // /plush give <species> <player> shiny
                                .then(
                                    class_2170.method_9247("shiny")
                                        .executes { ctx ->
                                            val admin = ctx.source.method_9207()
                                            val target = class_2186.method_9315(ctx, "player")
                                            val species = StringArgumentType.getString(ctx, "species")
                                            // Same species path with shiny set and the level left
                                            // at 1.
                                            giveExactPlush(admin, target, species, shiny = true, level = 1)
                                            1
                                        }
                                        // /plush give <species> <player> shiny <level>
                                        .then(
                                            class_2170.method_9244(
                                                "level",
                                                IntegerArgumentType.integer(1, 100)
                                            )
                                                .executes { ctx ->
                                                    val admin = ctx.source.method_9207()
                                                    val target = class_2186.method_9315(ctx, "player")
                                                    val species = StringArgumentType.getString(ctx, "species")
                                                    val level = IntegerArgumentType.getInteger(ctx, "level")
                                                    // Shiny with an explicit level in 1..100.
                                                    giveExactPlush(admin, target, species, shiny = true, level = level)
                                                    1
                                                }
                                        )
                                )
                                // /plush give <species> <player> <level>
                                .then(
                                    class_2170.method_9244("level", IntegerArgumentType.integer(1, 100))
                                        .executes { ctx ->
                                            val admin = ctx.source.method_9207()
                                            val target = class_2186.method_9315(ctx, "player")
                                            val species = StringArgumentType.getString(ctx, "species")
                                            val level = IntegerArgumentType.getInteger(ctx, "level")
                                            // Explicit level without shiny.
                                            giveExactPlush(admin, target, species, shiny = false, level = level)
                                            1
                                        }
                                )
                        )
                )
        )

        // /plush token <amount> <player>
        .then(
            class_2170.method_9247("token")
                .requires { it.method_9259(2) }
                .then(
                    class_2170.method_9244("amount", IntegerArgumentType.integer(1, 64))
                        .then(
                            class_2170.method_9244(
                                "player",
                                class_2186.method_9305()
                            )
                                .executes { ctx ->
                                    val admin = ctx.source.method_9207()
                                    // The amount comes before the player in this syntax, for
                                    // example /plush token 5 Steve.
                                    val amount = IntegerArgumentType.getInteger(ctx, "amount")
                                    val target = class_2186.method_9315(ctx, "player")
                                    // Builds one stack of the requested size. If the insert call
                                    // returns false, the stack is dropped at the player instead of
                                    // being lost.
                                    val stack = PlushieToken.createStack(amount)
                                    val added = target.method_7270(stack)
                                    if (!added) target.method_7328(stack, false)
                                    // Both messages are sent whether the tokens were inserted or
                                    // dropped.
                                    admin.method_43496(PM.returnStyledText("<aqua>Gave ${target.method_7334().name} $amount Plushie Token(s).</aqua>"))
                                    target.method_43496(PM.returnStyledText("<yellow>You received $amount Plushie Token(s).</yellow>"))
                                    1
                                }
                        )
                )
        )
        // /plush animationtoken <amount> <player>
        .then(
            class_2170.method_9247("animationtoken")
                .requires { it.method_9259(2) }
                .then(
                    class_2170.method_9244("amount", IntegerArgumentType.integer(1, 64))
                        .then(
                            class_2170.method_9244(
                                "player",
                                class_2186.method_9305()
                            )
                                .executes { ctx ->
                                    val admin = ctx.source.method_9207()
                                    val amount = IntegerArgumentType.getInteger(ctx, "amount")
                                    val target = class_2186.method_9315(ctx, "player")
                                    // The same give-and-drop flow as token, using the animation
                                    // token item.
                                    val stack = PlushAnimationToken.createStack(amount)
                                    val added = target.method_7270(stack)
                                    if (!added) target.method_7328(stack, false)
                                    admin.method_43496(PM.returnStyledText("<aqua>Gave ${target.method_7334().name} $amount Animation Token(s).</aqua>"))
                                    target.method_43496(PM.returnStyledText("<yellow>You received $amount Animation Token(s).</yellow>"))
                                    1
                                }
                        )
                )
        )

        // /plush removeanimationtoken <amount> <player>
        .then(
            class_2170.method_9247("removeanimationtoken")
                .requires { it.method_9259(2) }
                .then(
                    class_2170.method_9244("amount", IntegerArgumentType.integer(1, 64))
                        .then(
                            class_2170.method_9244(
                                "player",
                                class_2186.method_9305()
                            )
                                .executes { ctx ->
                                    val admin = ctx.source.method_9207()
                                    val amount = IntegerArgumentType.getInteger(ctx, "amount")
                                    val target = class_2186.method_9315(ctx, "player")
                                    // This also gives items, here of the PlushRemoveAnimationToken
                                    // type; nothing is taken from the player's inventory.
                                    val stack = PlushRemoveAnimationToken.createStack(amount)
                                    val added = target.method_7270(stack)
                                    if (!added) target.method_7328(stack, false)
                                    admin.method_43496(PM.returnStyledText("<aqua>Gave ${target.method_7334().name} $amount Remove Animation Token(s).</aqua>"))
                                    target.method_43496(PM.returnStyledText("<yellow>You received $amount Remove Animation Token(s).</yellow>"))
                                    1
                                }
                        )
                )
        )

        // /plush placed <player> ...
        .then(
            class_2170.method_9247("placed")
                .requires { it.method_9259(2) }
                .then(
                    class_2170.method_9244("player", class_2186.method_9305())
                        .executes { ctx ->
                            val admin = ctx.source.method_9207()
                            val target = class_2186.method_9315(ctx, "player")
                            // Lists the target's records for the admin. Each coordinate in the
                            // list is clickable and runs the tp subcommand.
                            sendPlacedList(admin, target)
                            1
                        }
                        // /plush placed <player> tp <index>
                        .then(
                            class_2170.method_9247("tp")
                                .then(
                                    class_2170.method_9244("index", IntegerArgumentType.integer(1))
                                        .executes { ctx ->
                                            val admin = ctx.source.method_9207()
                                            val target = class_2186.method_9315(ctx, "player")
                                            val index = IntegerArgumentType.getInteger(ctx, "index")
                                            // The index is 1-based with no upper bound in the
                                            // argument type; tpToPlaced checks the range against
                                            // the current record list.
                                            tpToPlaced(admin, target, index)
                                            1
                                        }
                                )
                        )
                        // /plush placed <player> remove <index>
                        .then(
                            class_2170.method_9247("remove")
                                .then(
                                    class_2170.method_9244("index", IntegerArgumentType.integer(1))
                                        .executes { ctx ->
                                            val admin = ctx.source.method_9207()
                                            val target = class_2186.method_9315(ctx, "player")
                                            val index = IntegerArgumentType.getInteger(ctx, "index")

                                            // A null result means nothing was removed, and it is
                                            // reported as an invalid index with failure code 0.
                                            val removed = PlushPlacedStore.removeAt(target.method_5667(), index)
                                            if (removed == null) {
                                                admin.method_43496(PM.returnStyledText("<red>[Plush] Invalid index.</red>"))
                                                return@executes 0
                                            }

                                            admin.method_43496(PM.returnStyledText("<yellow>[Plush] Removed record #$index for ${target.method_7334().name}.</yellow>"))
                                            1
                                        }
                                )
                        )
                        // /plush placed <player> clear
                        .then(
                            class_2170.method_9247("clear")
                                .executes { ctx ->
                                    val admin = ctx.source.method_9207()
                                    val target = class_2186.method_9315(ctx, "player")
                                    // Drops every placement record for the target at once.
                                    PlushPlacedStore.clear(target.method_5667())
                                    admin.method_43496(PM.returnStyledText("<yellow>[Plush] Cleared all placed records for ${target.method_7334().name}.</yellow>"))
                                    1
                                }
                        )
                )
        )
        // /plush <slot> [confirm | player [reset | get | give | info]]
        .then(
            class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                // This branch handles the actual purchase by the player
                .requires { it.method_9259(0) }
                .executes { ctx -> if (BuyPlushie().buyPlushie(ctx.source.method_9207(), IntegerArgumentType.getInteger(ctx, "slot"), false)) 1 else 0 }
                .then(
                    class_2170.method_9247("confirm")
                        .executes { ctx -> if (BuyPlushie().buyPlushie(ctx.source.method_9207(), IntegerArgumentType.getInteger(ctx, "slot"), true)) 1 else 0 }
                )
                // This branch handles admin commands for a player's party slot
                .then(
                    class_2170.method_9244("player", class_2186.method_9305())
                        .then(
                            class_2170.method_9247("reset")
                                .requires { it.method_9259(2) }
                                .executes { ctx ->
                                    val admin = ctx.source.method_9207()
                                    // Reset clears the target's "already used for a plush" mark
                                    // for the Pokemon in that party slot. Slot 1..6 maps to party
                                    // index slot-1, so slot 1 reads index 0.
                                    val target = class_2186.method_9315(ctx, "player")
                                    val slot = IntegerArgumentType.getInteger(ctx, "slot")
                                    val party = Cobblemon.storage.getParty(target)
                                    val pokemon = party.get(slot - 1)
                                    if (pokemon == null) {
                                        admin.method_43496(PM.returnStyledText("<red>${target.method_7334().name} has no Pokemon in slot $slot.</red>"))
                                        return@executes 0
                                    }
                                    // clearPlush is keyed by the Pokemon's UUID, not by slot.
                                    // After the Pokemon moves to another slot, the same record is
                                    // still found.
                                    val removed = PlushieDataStore.clearPlush(target, pokemon.uuid)
                                    if (removed) {
                                        admin.method_43496(PM.returnStyledText("<aqua>Reset plush lock for ${pokemon.species.name} in slot $slot for ${target.method_7334().name}.</aqua>"))
                                        target.method_43496(PM.returnStyledText("<yellow>Your plush lock for this ${pokemon.species.name} has been reset by an admin.</yellow>"))
                                        return@executes 1
                                    } else {
                                        admin.method_43496(PM.returnStyledText("<red>No plush record found for that Pokemon.</red>"))
                                        return@executes 0
                                    }
                                }
                        )
                        // get command
                        .then(
                            class_2170.method_9247("get")
                                .requires { it.method_9259(2) }
                                .executes { ctx ->
                                    val admin = ctx.source.method_9207()
                                    // get copies a plush of the target's Pokemon for the admin and
                                    // does not consult or change the target's purchase record
                                    // here.
                                    val target = class_2186.method_9315(ctx, "player")
                                    val slot = IntegerArgumentType.getInteger(ctx, "slot")
                                    val party = Cobblemon.storage.getParty(target)
                                    val pokemon = party.get(slot - 1)
                                    if (pokemon == null) {
                                        admin.method_43496(PM.returnStyledText("<red>${target.method_7334().name} has no Pokemon in slot $slot.</red>"))
                                        return@executes 0
                                    }
                                    // The stack is created for the admin, not the target, and goes
                                    // into the admin's inventory.
                                    val stack = BuyPlushie.createPlushStack(admin, pokemon) // Create and give to admin
                                    val added = admin.method_7270(stack)
                                    if (!added) admin.method_7328(stack, false)
                                    admin.method_43496(PM.returnStyledText("<aqua>You received a plush for ${target.method_7334().name}'s ${pokemon.species.name}.</aqua>"))
                                    1
                                }
                        )
                        // give command
                        .then(
                            class_2170.method_9247("give")
                                .requires { it.method_9259(2) }
                                .executes { ctx ->
                                    val admin = ctx.source.method_9207()
                                    val target = class_2186.method_9315(ctx, "player")
                                    val slot = IntegerArgumentType.getInteger(ctx, "slot")
                                    val party = Cobblemon.storage.getParty(target)
                                    val pokemon = party.get(slot - 1)
                                    if (pokemon == null) {
                                        admin.method_43496(PM.returnStyledText("<red>${target.method_7334().name} has no Pokemon in slot $slot.</red>"))
                                        return@executes 0
                                    }
                                    // give builds the stack for the target and delivers it to
                                    // them. It does not check hasPlush first.
                                    val stack = BuyPlushie.createPlushStack(target, pokemon)
                                    val added = target.method_7270(stack)
                                    if (!added) target.method_7328(stack, false)
                                    admin.method_43496(PM.returnStyledText("<aqua>Gave a plush for ${pokemon.species.name} to ${target.method_7334().name}.</aqua>"))
                                    target.method_43496(PM.returnStyledText("<yellow>An admin gave you a plush for your ${pokemon.species.name} (slot $slot).</yellow>"))
                                    1
                                }
                        )
                        // info command
                        .then(
                            class_2170.method_9247("info")
                                .requires { it.method_9259(2) }
                                .executes { ctx ->
                                    val admin = ctx.source.method_9207()
                                    val target = class_2186.method_9315(ctx, "player")
                                    val slot = IntegerArgumentType.getInteger(ctx, "slot")
                                    val party = Cobblemon.storage.getParty(target)
                                    val pokemon = party.get(slot - 1)
                                    if (pokemon == null) {
                                        admin.method_43496(PM.returnStyledText("<red>${target.method_7334().name} has no Pokemon in slot $slot.</red>"))
                                        return@executes 0
                                    }
                                    // info only reads whether this Pokemon's UUID already has a
                                    // plush record; it changes nothing.
                                    val hasPlush = PlushieDataStore.hasPlush(target, pokemon.uuid)
                                    if (hasPlush) {
                                        admin.method_43496(PM.returnStyledText("<aqua>${target.method_7334().name} HAS already used this ${pokemon.species.name} for a plush.</aqua>"))
                                    } else {
                                        admin.method_43496(PM.returnStyledText("<yellow>${target.method_7334().name} has NOT yet used this ${pokemon.species.name} for a plush.</yellow>"))
                                    }
                                    1
                                }
                        )
                )
        )

    /**
     * This is the shared delivery step for the tool items: insert, drop on failure, then confirm
     * to the receiver.
     */
    private fun giveItem(player: class_3222, stack: class_1799, name: String) {
        val added = player.method_7270(stack)
        // The stack is dropped only when the insert call reports failure.
        if (!added) player.method_7328(stack, false)
        player.method_43496(PM.returnStyledText("<yellow>You received $name.</yellow>"))
    }

    private fun sendPlacedList(admin: class_3222, target: class_3222) {
        // Entries come back in the store's list order. Both the printed numbers and tp's indices
        // count from the start of that list.
        val entries = PlushPlacedStore.listPlacements(target.method_5667())
        admin.method_43496(PM.returnStyledText("<aqua>[Plush] Placed plushies for ${target.method_7334().name}: ${entries.size}</aqua>"))

        // An empty list still prints the count line "0" before "(none)".
        if (entries.isEmpty()) {
            admin.method_43496(class_2561.method_43470("(none)").method_27692(class_124.field_1063))
            return
        }

        // Each entry becomes one chat line.
        entries.forEachIndexed { i, e ->
            val idx = i + 1
            // A star marks records stored as shiny.
            val star = if (e.shiny) " ★" else ""
            val coordText = "[${e.x}, ${e.y}, ${e.z}]"
            // The click command names the target by profile name. The player argument in that
            // command resolves only while that player is online.
            val tpCmd = "/plush placed ${target.method_7334().name} tp $idx"

            // The coordinate text carries a click event that runs the tp command and a hover text
            // showing the full dimension id.
            val coord = class_2561.method_43470(coordText)
                .method_27692(class_124.field_1060)
                .method_27694 { style ->
                    style
                        .method_10958(class_2558(class_2558.class_2559.field_11750, tpCmd))
                        .method_10949(
                            class_2568(
                                class_2568.class_5247.field_24342,
                                class_2561.method_43470("Click to teleport").method_27692(class_124.field_1080)
                                    .method_10852(class_2561.method_43470("\n${e.dimensionId}").method_27692(class_124.field_1063))
                            )
                        )
                }

            // A line reads, for example, "#1 pikachu ★ @ overworld [10, 64, -3]". The dimension is
            // shortened by shortDim, and the full id appears only on hover.
            val line = class_2561.method_43470("#$idx ").method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470("${e.species}$star ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("@ ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("${shortDim(e.dimensionId)} ").method_27692(class_124.field_1080))
                .method_10852(coord)

            admin.method_43496(line)
        }
    }

    /**
     * Teleports the admin, not the target, to a stored placement, resolving the dimension from the
     * stored id string.
     */
    private fun tpToPlaced(admin: class_3222, target: class_3222, index: Int) {
        val entries = PlushPlacedStore.listPlacements(target.method_5667())
        // Converts the 1-based index from the command into a list position. Index 1 becomes 0, and
        // any index above the list size fails the check below.
        val idx = index - 1
        if (idx !in entries.indices) {
            admin.method_43496(PM.returnStyledText("<red>[Plush] Invalid index.</red>"))
            return
        }

        val e = entries[idx]
        val server = admin.field_13995
        // A malformed id string yields null rather than throwing, and is reported as a bad
        // dimension id.
        val dimId = class_2960.method_12829(e.dimensionId)
        if (dimId == null) {
            admin.method_43496(PM.returnStyledText("<red>[Plush] Bad dimension id: ${e.dimensionId}</red>"))
            return
        }

        // Builds a world registry key from the parsed id so the server can look up the matching
        // world.
        val dimKey = class_5321.method_29179(class_7924.field_41223, dimId)
        // This is null when the server has no world loaded for that key.
        val world = server.method_3847(dimKey)
        if (world == null) {
            admin.method_43496(PM.returnStyledText("<red>[Plush] Dimension not loaded: ${e.dimensionId}</red>"))
            return
        }

        // Aims at the centre of the block and one block above it. For example, a record at (10,
        // 64, -3) teleports to (10.5, 65.0, -2.5).
        val x = e.x + 0.5
        val y = (e.y + 1).toDouble()
        val z = e.z + 0.5

        // Touches the target block position in that world before teleporting, and discards any
        // exception it throws.
        runCatching { world.method_22350(class_2338(e.x, e.y, e.z)) }

        // Keeps the admin's current yaw and pitch, so only the position and world change.
        admin.method_14251(world, x, y, z, admin.method_36454(), admin.method_36455())
        admin.method_43496(PM.returnStyledText("<yellow>[Plush] Teleported to #$index (${target.method_7334().name}'s ${e.species}).</yellow>"))
    }

    /**
     * Strips the namespace, so "minecraft:the_nether" becomes "the_nether". An id without a colon
     * comes back unchanged, because substringAfter returns the whole string when the delimiter is
     * missing.
     */
    private fun shortDim(id: String) = id.substringAfter(':')

    /**
     * Give a random plush from a pool.
     * Pools supported: normal | paradox | ub | legend
     */
    private fun giveRandomPlush(admin: class_3222, target: class_3222, poolRaw: String, shiny: Boolean, level: Int) {
        // Lowercasing lets "Legend" or "UB" match the pool names.
        val pool = poolRaw.lowercase()

        val chosen = pickRandomSpeciesId(pool)
        // This covers both no species found by reflection and a fallback name that turned out
        // blank.
        if (chosen.isNullOrBlank()) {
            admin.method_43496(PM.returnStyledText("<red>[Plush] Could not pick a random species for pool '$pool'.</red>"))
            return
        }

        // The chosen id goes through the same path as an exact species request, including
        // normalizeSpeciesArg, which leaves ids that already contain a colon unchanged.
        giveExactPlush(admin, target, chosen, shiny, level)
    }

    /**
     * Give an exact plush by species name/id.
     */
    private fun giveExactPlush(admin: class_3222, target: class_3222, speciesRaw: String, shiny: Boolean, level: Int) {
        // The normalised string is parsed as a Cobblemon properties string, so "cobblemon:pikachu"
        // names the species.
        val speciesArg = normalizeSpeciesArg(speciesRaw)

        // Create a Pokemon instance
        val pokemon: Pokemon? = runCatching {
            // Any exception from parsing or creating the Pokemon ends up as null through the outer
            // runCatching, and is reported as an unknown species.
            val props = PokemonProperties.parse(speciesArg)
            // Failures of these setters are ignored.
            runCatching { props.level = level }
            runCatching { props.shiny = shiny }
            props.create()
        }.getOrNull()

        if (pokemon == null) {
            admin.method_43496(PM.returnStyledText("<red>[Plush] Unknown/invalid species: $speciesArg</red>"))
            return
        }

        // The plush is built from this freshly created Pokemon, not from one in the target's
        // party.
        val stack = BuyPlushie.createPlushStack(target, pokemon)
        val added = target.method_7270(stack)
        if (!added) target.method_7328(stack, false)

        // The star is only added to the two chat messages.
        val star = if (shiny) " <gold>★</gold>" else ""
        admin.method_43496(PM.returnStyledText("<aqua>[Plush] Gave ${target.method_7334().name} a ${pokemon.species.name} plush.$star</aqua>"))
        target.method_43496(PM.returnStyledText("<yellow>[Plush] You received a ${pokemon.species.name} plush.$star</yellow>"))
    }

    /**
     * Normalizes user-entered species args:
     * - trims and lowercases
     * - converts spaces to underscores
     * - adds cobblemon: namespace if missing
     */
    private fun normalizeSpeciesArg(input: String): String {
        // Works like this: " Mr Mime " becomes "mr_mime" and then "cobblemon:mr_mime". Input such
        // as "cobblemon:pikachu" already has a namespace and is kept.
        val s = input.trim().lowercase().replace(' ', '_')
        return if (s.contains(":")) s else "cobblemon:$s"
    }

    // =========================
    //  Random pick + labels/reflection
    // =========================

    /**
     * Returns a species id like "cobblemon:pikachu".
     *
     * This tries to gather species from one (or more) registry/provider APIs available in your Cobblemon build.
     * If labels are available, it will filter by pool.
     */
    private fun pickRandomSpeciesId(poolRaw: String): String? {
        // The caller has already lowercased this value; doing it again keeps the function correct
        // when called alone.
        val pool = poolRaw.lowercase()

        // 1) Gather candidate species objects (as Any?) using best-effort access.
        // This chain tries several commonly-used species providers. If one exists in your Cobblemon version,
        // it will be found.
        val speciesObjs = getAllSpeciesObjects()

        // Returning null here makes giveRandomPlush report that no species could be picked.
        if (speciesObjs.isEmpty()) return null

        // 2) Filter objects by label pool if label data is available.
        val filtered = speciesObjs.filter { sp ->
            val labels = labelsOf(sp)
            // A species with no readable labels fails every specific check, so it counts only as
            // normal. For example, a species labelled "legendary" qualifies for legend and is
            // excluded from normal.
            when (pool) {
                "legend" -> isLegend(labels)
                "normal" -> !isParadox(labels) && !isUltraBeast(labels) && !isLegend(labels)
                "paradox" -> isParadox(labels)
                "ub" -> isUltraBeast(labels)
                else -> true
            }
        }
        // If the pool matches nothing, the pick falls back to all species. So a paradox or ub
        // request can still yield any species.
        val pickFrom = if (filtered.isNotEmpty()) filtered else speciesObjs

        // 3) Convert picked species object into a species id string like "cobblemon:xxx".
        val chosen = pickFrom.random()
        // Uses the first namespaced id found through getters or fields, lowercased.
        speciesIdOf(chosen)?.let { return it }

        // 4) Fall back to the species name from getName().
        val name = runCatching {
            // Only a public no-arg getName is tried. Any failure, or a non-String result, leaves
            // name null.
            val m = findNoArgMethod(chosen.javaClass, "getName")
            (m?.invoke(chosen) as? String)?.trim()
        }.getOrNull()
        // Builds an id from the display name. For example, "Pikachu" becomes "cobblemon:pikachu",
        // and a blank or missing name returns null.
        return name?.takeIf { it.isNotBlank() }?.let { "cobblemon:" + it.lowercase().replace(' ', '_') }
    }

    /**
     * Try multiple possible registry/provider APIs to get a list of "species objects".
     */
    private fun getAllSpeciesObjects(): List<Any> {
        // Candidate: com.cobblemon.mod.common.api.pokemon.PokemonSpecies (singleton-like holder)
        val speciesHolderClass = runCatching {
            // If the class is not on the classpath, the loading error becomes an empty list and no
            // random pick is possible.
            Class.forName("com.cobblemon.mod.common.api.pokemon.PokemonSpecies")
        }.getOrNull() ?: return emptyList()

        // Get INSTANCE (common pattern for Kotlin objects)
        val instance = runCatching { speciesHolderClass.getField("INSTANCE").get(null) }.getOrNull()
            ?: runCatching {
                // Fall back to the declared INSTANCE field
                val f = speciesHolderClass.getDeclaredField("INSTANCE")
                // getField only sees public fields. This fallback makes a non-public INSTANCE
                // readable.
                f.isAccessible = true
                f.get(null)
            }.getOrNull()
            ?: return emptyList()

        // Try common method names that might return a list / collection / array of species.
        val candidateNoArgMethods = listOf(
            "all",
            "values",
            "getAll",
            "getAllSpecies",
            "getSpecies"
        )

        // The first method that yields a non-empty collection wins, so the listed order decides
        // which source is used.
        for (mName in candidateNoArgMethods) {
            // Matches only public methods, inherited ones included. A missing name is skipped, not
            // treated as an error.
            val m = findNoArgMethod(speciesHolderClass, mName) ?: continue
            val out = invokeOrNull(instance, m)
            val list = toObjectList(out)
            // An empty or unrecognised result moves on to the next name instead of returning.
            if (list.isNotEmpty()) return list
        }

        // Try fields that might hold the species map/list
        val fields = speciesHolderClass.declaredFields
        // Falls back to scanning every declared field and taking the first non-empty collection,
        // array or map. Java does not guarantee the order of declaredFields.
        for (f in fields) {
            f.isAccessible = true
            // Read errors become null, which toObjectList turns into an empty list, so the scan
            // continues.
            val v = readFieldOrNull(instance, f)
            val list = toObjectList(v)
            if (list.isNotEmpty()) return list
        }

        return emptyList()
    }

    /**
     * Read labels from a species object if present: tries getLabels(), labels, etc.
     * Normalizes to a lowercase set of label strings.
     */
    private fun labelsOf(speciesObj: Any): Set<String> {
        // Try the getLabels()/labels() methods first, then the labels field
        val labelsAny = listOf("getLabels", "labels")
            .asSequence()
            .mapNotNull { name -> findNoArgMethod(speciesObj.javaClass, name) }
            .mapNotNull { m -> invokeOrNull(speciesObj, m) }
            .firstOrNull()
            ?: runCatching {
                // Read only when neither getter exists or both return null.
                val f = speciesObj.javaClass.getDeclaredField("labels")
                f.isAccessible = true
                f.get(speciesObj)
            }.getOrNull()

        // Every label is lowercased so that the contains checks in hasLabel ignore case.
        val out = mutableSetOf<String>()
        when (labelsAny) {
            is Collection<*> -> labelsAny.filterNotNull().forEach { out += it.toString().lowercase() }
            is Array<*> -> labelsAny.filterNotNull().forEach { out += it.toString().lowercase() }
            // With no labels found, the result is an empty set rather than null.
            null -> { /* no labels */ }
            else -> out += labelsAny.toString().lowercase()
        }
        return out
    }

    /**
     * Best-effort to get a species id string (e.g. "cobblemon:pikachu") from a species object.
     */
    private fun speciesIdOf(speciesObj: Any): String? {
        // Try common getters first
        val viaMethods = listOf(
            "getResourceIdentifier",
            "getResourceLocation",
            "getIdentifier",
            "getId"
        )
            .asSequence()
            .mapNotNull { name -> findNoArgMethod(speciesObj.javaClass, name) }
            .mapNotNull { m -> invokeOrNull(speciesObj, m) }
            .map { it.toString() }
            .firstOrNull { it.contains(":") }

        // Only a getter result containing a colon is accepted. For example, a getId that returns a
        // bare number is skipped and the field names are tried next.
        if (!viaMethods.isNullOrBlank()) return viaMethods.lowercase()

        // Try common fields
        val fieldNames = listOf("resourceIdentifier", "resourceLocation", "identifier", "id")
        // The fields are tried in order. getDeclaredField only looks at the species object's own
        // class, not its superclasses.
        for (fName in fieldNames) {
            val v = runCatching {
                val f = speciesObj.javaClass.getDeclaredField(fName)
                f.isAccessible = true
                f.get(speciesObj)
            }.getOrNull()
            val s = v?.toString()
            // The same colon rule as the getters applies, so the result always carries a
            // namespace.
            if (!s.isNullOrBlank() && s.contains(":")) return s.lowercase()
        }

        // Null lets pickRandomSpeciesId fall back to the display name.
        return null
    }

    /**
     * This is a substring test on the lowercased labels, so any label containing the key counts,
     * not only an exact match.
     */
    private fun hasLabel(labels: Set<String>, key: String): Boolean =
        labels.any { it == key || it.contains(key) }

    private fun isParadox(labels: Set<String>) = hasLabel(labels, "paradox")
    /**
     * Three spellings are checked because the label text varies in its separator.
     */
    private fun isUltraBeast(labels: Set<String>) =
        hasLabel(labels, "ultra_beast") || hasLabel(labels, "ultrabeast") || hasLabel(labels, "ultra-beast")
    /**
     * Mythical species are grouped with legendaries in the legend pool and are excluded from
     * normal.
     */
    private fun isLegend(labels: Set<String>) =
        hasLabel(labels, "legendary") || hasLabel(labels, "mythical")

    // =========================
    //  Tiny reflection helpers
    // =========================

    private fun toObjectList(v: Any?): List<Any> {
        // Turns whatever the reflection returned into a list with nulls removed. For a map, only
        // its values are used, and any other type counts as empty.
        return when (v) {
            null -> emptyList()
            is Iterable<*> -> v.filterNotNull()
            is Array<*> -> v.filterNotNull()
            is Map<*, *> -> v.values.filterNotNull()
            else -> emptyList()
        }
    }

    /**
     * Uses the class's public methods, inherited ones included, and returns the first with that
     * name and no parameters.
     */
    private fun findNoArgMethod(cls: Class<*>, name: String): Method? =
        cls.methods.firstOrNull { it.name == name && it.parameterCount == 0 }

    /**
     * Any exception from the invocation is swallowed and returned as null.
     */
    private fun invokeOrNull(target: Any, m: Method): Any? =
        runCatching { m.invoke(target) }.getOrNull()

    /**
     * Like invokeOrNull, a failed field read returns null instead of throwing.
     */
    private fun readFieldOrNull(target: Any, f: Field): Any? =
        runCatching { f.get(target) }.getOrNull()
}
