/*
 * Exercises the mod against the stubs: config registration, threshold mapping, handler setup,
 * group creation at server start and vibrations from microphone packets. Results are read from
 * stub state such as the container's config map, the API's group map and the level's recorded
 * events. VoiceToSculkConfig values are static and shared by all tests, so tests that change them
 * rely on the reset that runs after each test.
 */
package com.galvavan.voicetosculk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.maxhenkel.voicechat.api.*;
import de.maxhenkel.voicechat.api.events.*;
import de.maxhenkel.voicechat.api.packets.*;

import io.github.jaredmdobson.concentus.*;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.*;

class VoiceToSculkTest
{
    private final EventRegistration registration = new EventRegistration();
    private final VoiceToSculkVoicechatPlugin plugin = new VoiceToSculkVoicechatPlugin();
    private final ServerLevel level = new ServerLevel();

    /**
     * Runs even after a failed test, so config changes don't reach the next one.
     */
    @AfterEach
    void restoreConfig()
    {
        VoiceToSculkConfig.VIBRATION_ENABLED.set(true);
        VoiceToSculkConfig.VOICE_THRESHOLD.set(8);
        VoiceToSculkConfig.GROUP_ENABLED.set(true);
    }

    @Test
    void modLoadRegistersServerConfig()
    {
        ModContainer container = new ModContainer();
        new VoiceToSculkMod(container);

        assertEquals(Map.of(ModConfig.Type.SERVER, VoiceToSculkConfig.SERVER_SPEC), container.configs);
    }

    @Test
    void sensitivityMapsOntoThreshold()
    {
        VoiceToSculkConfig.VOICE_THRESHOLD.set(1);
        assertEquals(0.167, VoiceToSculkConfig.getAudioThreshold(), 1e-9);

        VoiceToSculkConfig.VOICE_THRESHOLD.set(10);
        assertEquals(0, VoiceToSculkConfig.getAudioThreshold(), 1e-9);
    }

    @Test
    void pluginJoinsBothHandlers()
    {
        this.plugin.registerEvents(this.registration);

        assertEquals("voice_to_sculk", this.plugin.getPluginId());
        assertEquals(Set.of(VoicechatServerStartedEvent.class, MicrophonePacketEvent.class), this.registration.handlers.keySet());
    }

    @Test
    void serverStartMakesGlobalChatGroupUnlessDisabled()
    {
        // A name-based UUID, so the group id is identical on every start.
        UUID id = UUID.nameUUIDFromBytes("voice_to_sculk:group".getBytes());
        assertEquals(Map.of(id, new Group(id, "Global Chat", true, Group.Type.OPEN, null)), this.startServer().groups);

        VoiceToSculkConfig.GROUP_ENABLED.set(false);
        // startServer makes a new API each call, so this map shows only the disabled start.
        assertEquals(Map.of(), this.startServer().groups);
    }

    @Test
    void loudVoiceRaisesVibrationOncePerCooldownPerLivingPlayer() throws Exception
    {
        this.startServer();
        ServerPlayer steve = this.player(true);
        ServerPlayer alex = this.player(true);

        // At tick 0 the 600 tone stays under the threshold and the dead player is ignored; only
        // steve triggers.
        this.speak(this.player(true), 600);
        this.speak(this.player(false), 9999);
        this.speak(steve, 9999);
        // At tick 3 steve is still cooling down while alex, with his own cooldown, triggers; at
        // tick 4 steve triggers again.
        this.level.gameTime = 3;
        this.speak(steve, 9999);
        this.speak(alex, 9999);
        this.level.gameTime = 4;
        this.speak(steve, 9999);
        VoiceToSculkConfig.VIBRATION_ENABLED.set(false);
        this.speak(this.player(true), 9999);

        // All players stand at (1, 64, 2), so this position fits alex's event too.
        Vec3 at = steve.position();
        GameEvent action = GameEvent.ENTITY_ACTION;
        // Records compare every field and players get random UUIDs, so steve and alex differ
        // despite sharing one name.
        assertEquals(List.of(new ServerLevel.Heard(0, action, at, steve), new ServerLevel.Heard(3, action, at, alex), new ServerLevel.Heard(4, action, at, steve)), this.level.events);
    }

    /**
     * Registers the handlers, posts the start event to a fresh API and returns it so its groups
     * can be checked.
     */
    private VoicechatServerApi startServer()
    {
        VoicechatServerApi api = new VoicechatServerApi();
        this.plugin.registerEvents(this.registration);
        this.registration.post(new VoicechatServerStartedEvent(api));

        return api;
    }

    private ServerPlayer player(boolean alive)
    {
        // Runnable::run runs tasks given to the server executor inline, before speak returns.
        return new ServerPlayer(new Component("Steve"), UUID.randomUUID(), Runnable::run, this.level, new Vec3(1, 64, 2), false, alive);
    }

    private void speak(ServerPlayer player, double amplitude) throws Exception
    {
        short[] pcm = new short[960];

        for (int i = 0; i < pcm.length; i++)
        {
            // Amplitude is in 16-bit sample units: 9999 is about 0.31 of full scale, 600 about
            // 0.02.
            pcm[i] = (short) (amplitude * Math.sin(i * 0.1));
        }

        byte[] packet = new byte[1275];
        // A fresh encoder per call keeps state from carrying over; 960 samples is one 20 ms frame.
        int length = new OpusEncoder(48000, 1, OpusApplication.OPUS_APPLICATION_VOIP).encode(pcm, 0, 960, packet, 0, packet.length);
        this.registration.post(new MicrophonePacketEvent(new VoicechatConnection(new de.maxhenkel.voicechat.api.ServerPlayer(player)), new MicrophonePacket(Arrays.copyOf(packet, length))));
    }
}
