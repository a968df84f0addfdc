// Stand-in for Minecraft's GameEvent.
package net.minecraft.world.level.gameevent;

import net.minecraft.server.level.ServerPlayer;

public enum GameEvent
{
    ENTITY_ACTION;

    public record Context(ServerPlayer sourceEntity)
    {
        public static Context of(ServerPlayer sourceEntity)
        {
            return new Context(sourceEntity);
        }
    }
}
