// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class ServerLevel
{
    public final List<Heard> events = new ArrayList<>();
    public long gameTime;

    public long getGameTime()
    {
        return this.gameTime;
    }

    public void gameEvent(GameEvent event, Vec3 position, GameEvent.Context context)
    {
        // Only records it; Minecraft dispatches to listeners.
        this.events.add(new Heard(this.gameTime, event, position, context.sourceEntity()));
    }

    public record Heard(long tick, GameEvent event, Vec3 position, ServerPlayer source)
    {
    }
}
