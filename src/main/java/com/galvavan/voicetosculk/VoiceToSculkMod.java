/*
 * Mod entry point. The constructor registers VoiceToSculkConfig's spec as a SERVER config and logs
 * that the mod loaded.
 */
package com.galvavan.voicetosculk;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(VoiceToSculkMod.MOD_ID)
public class VoiceToSculkMod
{
    public static final String MOD_ID = "voice_to_sculk";

    /**
     * Shared logger used by the group manager and the voice chat plugin.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public VoiceToSculkMod(ModContainer modContainer)
    {
        modContainer.registerConfig(
                ModConfig.Type.SERVER,
                VoiceToSculkConfig.SERVER_SPEC
        );

        LOGGER.info("Voice To Sculk loaded.");
    }
}
