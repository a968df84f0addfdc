/*
 * Creates or refreshes the open, persistent, passwordless voice chat group "Global Chat" through
 * the Simple Voice Chat server API, but only when the group option is enabled. The group always
 * gets the same fixed id. A null result or any exception is logged and never passed to the caller.
 */
package com.galvavan.voicetosculk;

import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.VoicechatServerApi;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class VoiceToSculkGroupManager
{
    private static final String GROUP_NAME = "Global Chat";

    /**
     * The id is a name-based UUID made from a constant string, so it comes out the same on every
     * run, and each call builds the group with that same id.
     */
    private static final UUID GROUP_UUID = UUID.nameUUIDFromBytes(
            "voice_to_sculk:group".getBytes(StandardCharsets.UTF_8)
    );

    private VoiceToSculkGroupManager()
    {
    }

    public static void ensureGroupExists(VoicechatServerApi api)
    {
        // The flag is read on every call. When it is false, nothing is built.
        if (!VoiceToSculkConfig.GROUP_ENABLED.get())
        {
            VoiceToSculkMod.LOGGER.info("Global Chat group creation is disabled in the server config.");
            return;
        }

        VoiceToSculkMod.LOGGER.info("Ensuring Global Chat Simple Voice Chat group exists...");

        try
        {
            Group group = api.groupBuilder()
                    .setId(GROUP_UUID)
                    .setName(GROUP_NAME)
                    .setPersistent(true)
                    .setType(Group.Type.OPEN)
                    .setPassword(null)
                    .build();

            // A null group is logged as an error, and the method returns before the success
            // message.
            if (group == null)
            {
                VoiceToSculkMod.LOGGER.error(
                        "Simple Voice Chat returned null while creating the Global Chat group."
                );
                return;
            }

            VoiceToSculkMod.LOGGER.info(
                    "Global Chat group created/updated successfully: '{}' ({})",
                    GROUP_NAME,
                    GROUP_UUID
            );
        }
        catch (Exception exception)
        {
            // Catching here keeps a group failure from reaching the server-start handler, so that
            // handler still goes on to create the audio decoder.
            VoiceToSculkMod.LOGGER.error(
                    "Failed to create the Global Chat Simple Voice Chat group.",
                    exception
            );
        }
    }
}
