/*
 * Simple Voice Chat plugin that turns loud microphone packets into ENTITY_ACTION game events at
 * the speaker's position. When the voice server starts, it sets up the group and then creates an
 * Opus decoder. Each microphone packet passes through null and config checks, is decoded to PCM,
 * and has its RMS volume measured. That volume is checked against the configured threshold and a
 * per-player tick cooldown. A packet that gets through schedules the game event on the server
 * thread.
 */
package com.galvavan.voicetosculk;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.VoicechatServerStartedEvent;
import de.maxhenkel.voicechat.api.opus.OpusDecoder;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gameevent.GameEvent;

@ForgeVoicechatPlugin
public class VoiceToSculkVoicechatPlugin implements VoicechatPlugin
{
    /**
     * Maps each player to the game tick from which their next vibration is allowed. A concurrent
     * map lets packet handling read and write it while the event itself runs as a posted server
     * task.
     */
    private final Map<UUID, Long> nextAllowedTick = new ConcurrentHashMap<>();
    /**
     * Stays null until the server-start handler creates it. Until then, or if creation fails,
     * every packet is ignored.
     */
    private OpusDecoder opusDecoder;

    @Override
    public String getPluginId()
    {
        return VoiceToSculkMod.MOD_ID;
    }

    @Override
    public void registerEvents(EventRegistration registration)
    {
        registration.registerEvent(VoicechatServerStartedEvent.class, this::onVoicechatServerStarted);
        registration.registerEvent(MicrophonePacketEvent.class, this::onMicrophonePacket);
    }

    private void onVoicechatServerStarted(VoicechatServerStartedEvent event)
    {
        VoicechatServerApi api = event.getVoicechat();

        VoiceToSculkMod.LOGGER.info("Simple Voice Chat server started. Initializing Voice To Sculk group.");

        VoiceToSculkGroupManager.ensureGroupExists(api);

        try
        {
            this.opusDecoder = api.createDecoder();
            VoiceToSculkMod.LOGGER.info("Voice To Sculk microphone audio decoder initialized.");
        }
        catch (Exception exception)
        {
            VoiceToSculkMod.LOGGER.error("Failed to initialize the Voice To Sculk microphone audio decoder.", exception);
        }
    }

    private void onMicrophonePacket(MicrophonePacketEvent event)
    {
        VoicechatConnection connection = event.getSenderConnection();

        if (connection == null)
        {
            return;
        }

        if (connection.getPlayer() == null)
        {
            return;
        }

        // The voice chat player wraps a platform-neutral Object. Packets from anything that is not
        // a ServerPlayer are dropped.
        Object actualPlayer = connection.getPlayer().getPlayer();

        if (!(actualPlayer instanceof ServerPlayer player))
        {
            return;
        }

        if (!VoiceToSculkConfig.VIBRATION_ENABLED.get())
        {
            return;
        }

        if (this.opusDecoder == null)
        {
            return;
        }

        MicrophonePacket packet = event.getPacket();

        if (packet == null)
        {
            return;
        }

        byte[] opusData = packet.getOpusEncodedData();

        if (opusData == null || opusData.length == 0)
        {
            return;
        }

        short[] pcm;

        try
        {
            pcm = this.opusDecoder.decode(opusData);
        }
        catch (Exception exception)
        {
            VoiceToSculkMod.LOGGER.warn("Failed to decode microphone audio for {}.", player.getName().getString(), exception);
            return;
        }

        if (pcm == null || pcm.length == 0)
        {
            return;
        }

        // RMS volume: each 16-bit sample is divided by 32768 so it lies in [-1, 1). The squares
        // are then averaged, and the square root is taken. For example, a constant sample of 8192
        // gives 0.25, well above the default threshold of about 0.0371.
        double sumSquares = 0.0D;

        for (short sample : pcm)
        {
            double normalized = sample / 32768.0D;
            sumSquares += normalized * normalized;
        }

        double microphoneVolume = Math.sqrt(sumSquares / pcm.length);

        double audioThreshold = VoiceToSculkConfig.getAudioThreshold();

        if (microphoneVolume < audioThreshold)
        {
            return;
        }

        long gameTime = player.serverLevel().getGameTime();
        UUID uuid = player.getUUID();
        long cooldownTicks = VoiceToSculkConfig.VIBRATION_COOLDOWN_TICKS.get();

        // With a cooldown of 4, a vibration at tick 100 stores 104, so packets at ticks 100–103
        // are dropped and tick 104 passes. A cooldown of 0 stores the current tick, which never
        // blocks because the comparison is strict.
        Long allowedAt = this.nextAllowedTick.get(uuid);

        if (allowedAt != null && gameTime < allowedAt)
        {
            return;
        }

        // The next allowed tick is stored before the task is scheduled, so later packets in the
        // window are rejected even before the event has run.
        this.nextAllowedTick.put(uuid, gameTime + cooldownTicks);

        // The game event is posted to the server thread. The player may have left or died between
        // the packet and the task running, which is why both are checked again inside it.
        player.getServer().execute(() ->
        {
            if (player.isRemoved())
            {
                return;
            }

            if (!player.isAlive())
            {
                return;
            }

            // The position is read when the task runs, not when the packet arrived.
            player.serverLevel().gameEvent(
                    GameEvent.ENTITY_ACTION,
                    player.position(),
                    GameEvent.Context.of(player)
            );
        });
    }
}
