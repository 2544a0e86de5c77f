/*
 * Carries out one trade between a player and a shop backed by a chest, chosen by the shop item's
 * type: in "sell" the player hands an item to the chest and is paid, and in "buy" the player pays
 * and takes an item from the chest. process validates the shop, builds a template stack, finds the
 * chest and then runs one branch. Each check helper runs just before its paired mutator, and the
 * mutator expects that check to still hold. The slot helpers scan slots in index order and act on
 * the first slot that qualifies.
 */
package tech.zalretec.pebbles.chestshop.shop

import net.minecraft.class_1661
import net.minecraft.class_1799
import net.minecraft.class_2281
import net.minecraft.class_2338
import net.minecraft.class_2522
import net.minecraft.class_2595
import net.minecraft.class_2745
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_7923

import tech.zalretec.pebbles.chestshop.economy.IEconomy
import tech.zalretec.pebbles.chestshop.economy.ImpactorEconomy
import tech.zalretec.pebbles.chestshop.economy.PebblesEconomy
import tech.zalretec.pebbles.chestshop.util.ConfigHandler
import tech.zalretec.pebbles.chestshop.util.PM.returnStyledText

class ProcessTransaction {
    /**
     * Set once in init. It pays the seller on sales and handles balance reads and withdrawals on
     * purchases; on purchases the owner is credited through BalanceHandler instead.
     */
    val economy: IEconomy

    /**
     * The config string must match exactly. Any other value falls back to PebblesEconomy, and
     * later config changes do not affect an existing instance.
     */
    init {
        this.economy = when (ConfigHandler.config.economy) {
            "pebbleseconomy" -> PebblesEconomy()
            "impactor" -> ImpactorEconomy()
            else -> PebblesEconomy()
        }
    }

    @Synchronized
    fun process(player: class_3222, shop: Shop) {
        // Prevent shop owner from using their own shop
        if (player.method_5845() == shop.owner) {
            // Every rejection sends a styled message built from the configured prefix and returns
            // before any item or balance changes.
            player.method_7353(
                returnStyledText("${ConfigHandler.config.message.prefix} ${ConfigHandler.config.message.interactions.ownShop}"),
                false
            )
            return
        }

        // Validate price
        val price = shop.shopItem.price
        // The later price!! assertions in both branches rely on this check rejecting null and
        // non-positive prices.
        if (price == null || price <= 0) {
            player.method_7353(
                returnStyledText("${ConfigHandler.config.message.prefix} <red>This shop has an invalid price and cannot be used.</red>"),
                false
            )
            return
        }

        val playerInv = player.method_31548()
        // If the stored item text does not parse as an identifier, the call ends here and sends no
        // message.
        val shopIdentifier = class_2960.method_12829(shop.shopItem.item) ?: return
        // The template is built with the argument 1, which matches the +1 that insertItemIntoChest
        // applies.
        val shopItemStack = class_1799(class_7923.field_41178.method_10223(shopIdentifier), 1)
        // The stored nbt text is parsed and applied only when it is not the literal text null,
        // empty or {}.
        if (shop.shopItem.nbt != "null" && shop.shopItem.nbt != "" && shop.shopItem.nbt != "{}") {
            shopItemStack.method_7980(class_2522.method_10718(shop.shopItem.nbt))
        }
        // chestLocation must be three integers joined by ", ", so "10, 64, -3" gives
        // class_2338(10, 64, -3). Too few parts or non-numeric text throws
        // IndexOutOfBoundsException or NumberFormatException instead of sending a message.
        val chestPos = shop.chestLocation.split(", ")
        // If no block entity is found here, the null-safe chain below yields null, which never
        // equals field_12569, so a missing chest is reported as malformed.
        val chest = player.method_37908().method_8321(
            class_2338(
                chestPos[0].toInt(),
                chestPos[1].toInt(),
                chestPos[2].toInt()
            )
        )
        // Only single chests are valid shop containers
        val chestBlockEntity = if (chest?.method_11010()?.method_11654(class_2281.field_10770) == class_2745.field_12569) {
            chest as class_2595
        } else {
            player.method_7353(
                returnStyledText("${ConfigHandler.config.message.prefix} Shop is malformed."),
                false
            )
            return
        }

        val shopItem = shop.shopItem
        // Any type other than "sell" or "buy" gets only the not-configured message.
        when (shopItem.type) {
            "sell" -> {
                // Check if the item is blacklisted for buying
                if (ConfigHandler.isBuyingBlacklisted(shop.shopItem.item)) {
                    player.method_7353(
                        returnStyledText("${ConfigHandler.config.message.prefix} <red>Buying this item from players is blacklisted.</red>"),
                        false
                    )
                    return
                }

                // Player wants to sell item
                if (hasEnoughItems(playerInv, shopItemStack) &&
                    chestHasEnoughSpace(chestBlockEntity, shopItemStack) &&
                    shopHasBudget(shop)) {

                    // The order is: take from the player, store in the chest, lower the budget,
                    // then pay. The checks above ran just before, so each step expects its first
                    // matching slot to still qualify.
                    val removedStack = removeItemsFromInventory(playerInv, shopItemStack)
                    if (removedStack != null) {
                        insertItemIntoChest(chestBlockEntity, removedStack)
                        deductBudget(shop)
                        economy.deposit(player.method_5667(), shop.shopItem.price!!)
                        player.method_7353(
                            returnStyledText(
                                "${ConfigHandler.config.message.prefix} Sold item for ${shop.shopItem.price!!} " +
                                    "${ConfigHandler.config.currencyName}."
                            ),
                            false
                        )
                    } else {
                        // Reached only if removeItemsFromInventory finds no slot even though
                        // hasEnoughItems has just passed.
                        player.method_7353(
                            returnStyledText(
                                "${ConfigHandler.config.message.prefix} ${ConfigHandler.config.message.interactions.notEnoughItem}"
                            ),
                            false
                        )
                    }
                } else if (!hasEnoughItems(playerInv, shopItemStack)) {
                    // The chain re-runs the checks to name one reason in a fixed order: items,
                    // then chest space, then budget. A player with no items at a full chest
                    // therefore sees only notEnoughItem.
                    player.method_7353(
                        returnStyledText(
                            "${ConfigHandler.config.message.prefix} ${ConfigHandler.config.message.interactions.notEnoughItem}"
                        ),
                        false
                    )
                } else if (!chestHasEnoughSpace(chestBlockEntity, shopItemStack)) {
                    player.method_7353(
                        returnStyledText(
                            "${ConfigHandler.config.message.prefix} ${ConfigHandler.config.message.interactions.chestFull}"
                        ),
                        false
                    )
                } else if (!shopHasBudget(shop)) {
                    player.method_7353(
                        returnStyledText(
                            "${ConfigHandler.config.message.prefix} ${ConfigHandler.config.message.interactions.shopOutOfBudget}"
                        ),
                        false
                    )
                }
            }
            "buy" -> {
                // Check if the item is blacklisted for selling
                if (ConfigHandler.isSellingBlacklisted(shop.shopItem.item)) {
                    player.method_7353(
                        returnStyledText("${ConfigHandler.config.message.prefix} <red>Selling this item to players is blacklisted.</red>"),
                        false
                    )
                    return
                }

                // The balance is read once for the decision, and the failure path reads it again
                // to pick its message.
                val balance = economy.getBalance(player.method_5667())
                if (balance >= shop.shopItem.price!! && chestHasEnoughItems(chestBlockEntity, shopItemStack)) {
                    // The price is withdrawn before the chest is searched for the item.
                    economy.withdraw(player.method_5667(), shop.shopItem.price!!)
                    val removedItemFromChest = deleteItemFromChest(chestBlockEntity, shopItemStack)
                    if (removedItemFromChest != null) {
                        giveItemsToPlayer(playerInv, removedItemFromChest)
                        BalanceHandler.addBalance(shop.owner, shop.shopItem.price!!)
                        player.method_7353(
                            returnStyledText("${ConfigHandler.config.message.prefix} <grey>Bought item for ${shop.shopItem.price!!}."),
                            false
                        )
                    } else {
                        player.method_7353(
                            returnStyledText("${ConfigHandler.config.message.prefix} <red>Not enough items in chest to buy."),
                            false
                        )
                    }
                } else {
                    // When both balance and stock fall short, only the balance message is shown.
                    if (economy.getBalance(player.method_5667()) < shop.shopItem.price!!) {
                        player.method_7353(
                            returnStyledText("${ConfigHandler.config.message.prefix} <red>Not enough ${ConfigHandler.config.currencyName} to buy."),
                            false
                        )
                    } else if (!chestHasEnoughItems(chestBlockEntity, shopItemStack)) {
                        player.method_7353(
                            returnStyledText("${ConfigHandler.config.message.prefix} <red>Not enough items in chest to buy."),
                            false
                        )
                    }
                }
            }
            else -> {
                player.method_7353(
                    returnStyledText("${ConfigHandler.config.message.prefix} Shop is not configured properly."),
                    false
                )
            }
        }
    }


    /**
     * Returns true at the first non-empty slot that matches by method_31577 and whose method_7947
     * is at least the template's. Values from several slots are never summed.
     */
    fun hasEnoughItems(inventory: class_1661, itemStack: class_1799): Boolean {
        for (i in 0 until inventory.method_5439()) {
            val slotStack = inventory.method_5438(i)
            if (!slotStack.method_7960() && class_1799.method_31577(slotStack, itemStack) &&
                slotStack.method_7947() >= itemStack.method_7947()) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the same slot test as hasEnoughItems, so right after a true result it picks that same
     * slot and returns what method_5434 splits off it. Null means no slot qualified.
     */
    fun removeItemsFromInventory(inventory: class_1661, itemStack: class_1799): class_1799? {
        for (i in 0 until inventory.method_5439()) {
            val slotStack = inventory.method_5438(i)
            if (!slotStack.method_7960() && class_1799.method_31577(slotStack, itemStack) &&
                slotStack.method_7947() >= itemStack.method_7947()) {
                return inventory.method_5434(i, itemStack.method_7947())
            }
        }
        return null
    }

    /**
     * Passes the whole stack to method_7398, and its result is not checked here.
     */
    fun giveItemsToPlayer(inventory: class_1661, itemStack: class_1799) {
        inventory.method_7398(itemStack)
    }

    /**
     * Returns true at the first empty slot, or at the first method_31577 match whose method_7947
     * is below method_7914. That leaves room for the single +1 that insertItemIntoChest applies.
     */
    fun chestHasEnoughSpace(chestBlockEntity: class_2595, itemStack: class_1799): Boolean {
        for (i in 0 until chestBlockEntity.method_5439()) {
            val slotStack = chestBlockEntity.method_5438(i)
            if (slotStack.method_7960()) return true
            if (class_1799.method_31577(slotStack, itemStack) &&
                slotStack.method_7947() < slotStack.method_7914()) return true
        }
        return false
    }

    fun insertItemIntoChest(chestBlockEntity: class_2595, itemStack: class_1799) {
        // An empty slot that comes before a partly filled matching stack gets the item, so that
        // stack is not grown.
        for (i in 0 until chestBlockEntity.method_5439()) {
            val slotStack = chestBlockEntity.method_5438(i)
            if (slotStack.method_7960()) {
                chestBlockEntity.method_5447(i, itemStack)
                return
            } else if (slotStack.method_7909() == itemStack.method_7909() && slotStack.method_7947() < slotStack.method_7914()
                && class_1799.method_31577(slotStack, itemStack)
            ) {
                // Grows the slot by exactly 1 and writes it back with method_5447. The passed
                // itemStack itself is not stored in this case.
                slotStack.method_7939(slotStack.method_7947() + 1)
                chestBlockEntity.method_5447(i, slotStack)
                return
            }
        }
    }

    /**
     * Uses the same single-slot test as hasEnoughItems, plus a method_7909 equality check.
     */
    fun chestHasEnoughItems(chestBlockEntity: class_2595, itemStack: class_1799): Boolean {
        for (i in 0 until chestBlockEntity.method_5439()) {
            val slotStack = chestBlockEntity.method_5438(i)
            if (!slotStack.method_7960() && slotStack.method_7909() == itemStack.method_7909() &&
                slotStack.method_7947() >= itemStack.method_7947() &&
                class_1799.method_31577(slotStack, itemStack)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Mirrors removeItemsFromInventory for the chest. It has no method_7909 check, so every slot
     * that chestHasEnoughItems accepts also passes here.
     */
    fun deleteItemFromChest(chestBlockEntity: class_2595, itemStack: class_1799): class_1799? {
        for (i in 0 until chestBlockEntity.method_5439()) {
            val slotStack = chestBlockEntity.method_5438(i)
            if (!slotStack.method_7960() && class_1799.method_31577(slotStack, itemStack) &&
                slotStack.method_7947() >= itemStack.method_7947()
            ) {
                return chestBlockEntity.method_5434(i, itemStack.method_7947())
            }
        }
        return null
    }

    /**
     * A sell shop has budget when sellBudget is set and covers one price. For example, budget 50
     * and price 20 pass twice (50→30→10) and then fail. Buy shops always pass and other types
     * never do.
     */
    fun shopHasBudget(shop: Shop): Boolean {
        return if (shop.shopItem.type == "sell") {
            shop.shopItem.sellBudget != null && shop.shopItem.sellBudget!! >= shop.shopItem.price!!
        } else if (shop.shopItem.type == "buy") {
            true // Buy shops don't have budgets
        } else {
            false
        }
    }

    /**
     * Runs only after shopHasBudget has passed, so the new budget stays at or above zero. A null
     * budget stays null through ?.minus, and non-sell shops are left unchanged.
     */
    fun deductBudget(shop: Shop) {
        if (shop.shopItem.type == "sell") {
            shop.shopItem.sellBudget = shop.shopItem.sellBudget?.minus(shop.shopItem.price!!)
        }
    }
}
