/*
 * Plain ore block with no behaviour beyond the settings it receives.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_2248
import net.minecraft.class_4970

class CosmicShardOre(settings: class_4970.class_2251) : class_2248(settings)
