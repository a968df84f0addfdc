/*
 * Builds the mod's server config spec. The static block defines the "vibration" section (enable
 * flag, sensitivity 1 to 10, per-player cooldown in ticks) and the "group" section (auto-group
 * flag), then builds SERVER_SPEC from them. getAudioThreshold turns the sensitivity into the
 * volume level that the microphone handler compares against.
 */
package com.galvavan.voicetosculk;

import net.neoforged.neoforge.common.ModConfigSpec;

public class VoiceToSculkConfig
{
    public static final ModConfigSpec SERVER_SPEC;

    public static final ModConfigSpec.BooleanValue VIBRATION_ENABLED;
    public static final ModConfigSpec.IntValue VOICE_THRESHOLD;
    public static final ModConfigSpec.IntValue VIBRATION_COOLDOWN_TICKS;
    public static final ModConfigSpec.BooleanValue GROUP_ENABLED;

    static
    {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // push and pop nest the keys under a section, so the two "enabled" keys stay apart as
        // vibration.enabled and group.enabled.
        builder.push("vibration");
        VIBRATION_ENABLED = builder.comment("Enable or disable converting voice activity into sculk vibrations.").define("enabled", true);
        VOICE_THRESHOLD = builder.comment("Voice sensitivity from 1 to 10", "1 requires the loudest voice.", "10 is the most sensitive.").defineInRange("voiceThreshold", 8, 1, 10);
        VIBRATION_COOLDOWN_TICKS = builder.comment("Minimum number of Minecraft ticks between vibrations from the same player.").defineInRange("cooldownTicks", 4, 0, Integer.MAX_VALUE);
        builder.pop();

        builder.push("group");
        GROUP_ENABLED = builder.comment("Automatically create and maintain the Voice To Sculk Simple Voice Chat group.").define("enabled", true);
        builder.pop();

        SERVER_SPEC = builder.build();
    }

    // Maps sensitivity 1..10 linearly onto an RMS threshold from 0.167 down to 0.
    public static double getAudioThreshold()
    {
        int sensitivity = VOICE_THRESHOLD.get();
        // Each step is 0.167 / 9 ≈ 0.01856, so the default 8 gives 0.167 − 7 × 0.01856 ≈ 0.0371. A
        // sensitivity of 10 gives 0, which every measured volume meets.
        return 0.167D - (sensitivity - 1) * (0.167D / 9.0D);
    }

    private VoiceToSculkConfig()
    {
    }
}
