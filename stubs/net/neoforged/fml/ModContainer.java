// Stand-in for NeoForge's ModContainer.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer
{
    public final Map<ModConfig.Type, ModConfigSpec> configs = new HashMap<>();

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec)
    {
        this.configs.put(type, spec);
    }
}
