// Stand-in for Simple Voice Chat's EventRegistration.
package de.maxhenkel.voicechat.api.events;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class EventRegistration
{
    public final Map<Class<?>, Consumer<Object>> handlers = new HashMap<>();

    public <T> void registerEvent(Class<T> type, Consumer<T> handler)
    {
        // Re-registering replaces here; Simple Voice Chat keeps all handlers.
        this.handlers.put(type, event -> handler.accept(type.cast(event)));
    }

    public void post(Object event)
    {
        this.handlers.get(event.getClass()).accept(event);
    }
}
