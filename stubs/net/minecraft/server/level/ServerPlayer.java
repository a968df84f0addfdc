// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.UUID;
import java.util.concurrent.Executor;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public record ServerPlayer(Component getName, UUID getUUID, Executor getServer, ServerLevel serverLevel, Vec3 position, boolean isRemoved, boolean isAlive)
{
}
