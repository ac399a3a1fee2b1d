/*
 * A block position plus its dimension key; Services.Variables keeps a list of these per player.
 */
package fox.mods.tpa.core;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record BackLocation(BlockPos pos, ResourceKey<Level> dimension)
{
}
