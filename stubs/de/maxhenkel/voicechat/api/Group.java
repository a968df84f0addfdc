// Stand-in for Simple Voice Chat's Group.
package de.maxhenkel.voicechat.api;

import java.util.Map;
import java.util.UUID;

public record Group(UUID id, String name, boolean persistent, Type type, String password)
{
    public enum Type
    {
        OPEN
    }

    public static class Builder
    {
        private final Map<UUID, Group> groups;
        private UUID id;
        private String name;
        private boolean persistent;
        private Type type;
        private String password;

        Builder(Map<UUID, Group> groups)
        {
            this.groups = groups;
        }

        public Builder setId(UUID id)
        {
            this.id = id;
            return this;
        }

        public Builder setName(String name)
        {
            this.name = name;
            return this;
        }

        public Builder setPersistent(boolean persistent)
        {
            this.persistent = persistent;
            return this;
        }

        public Builder setType(Type type)
        {
            this.type = type;
            return this;
        }

        public Builder setPassword(String password)
        {
            this.password = password;
            return this;
        }

        public Group build()
        {
            Group group = new Group(this.id, this.name, this.persistent, this.type, this.password);
            this.groups.put(this.id, group);
            return group;
        }
    }
}
