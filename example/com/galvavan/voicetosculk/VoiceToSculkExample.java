// The example host: plays a WAV file as a player's microphone.
package com.galvavan.voicetosculk;

import de.maxhenkel.voicechat.api.*;
import de.maxhenkel.voicechat.api.events.*;
import de.maxhenkel.voicechat.api.packets.*;

import io.github.jaredmdobson.concentus.*;

import java.io.File;
import java.util.*;

import javax.sound.sampled.AudioSystem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;

public class VoiceToSculkExample
{
    public static void main(String[] args) throws Exception
    {
        // Constructing the mod runs its setup, such as config registration, into a container
        // nothing else reads.
        new VoiceToSculkMod(new ModContainer());

        EventRegistration registration = new EventRegistration();
        // Handlers must exist before any post, which finds them by the event's exact class.
        new VoiceToSculkVoicechatPlugin().registerEvents(registration);

        VoicechatServerApi api = new VoicechatServerApi();
        registration.post(new VoicechatServerStartedEvent(api));
        System.out.println(api.groups.values());

        ServerLevel level = new ServerLevel();
        // Runnable::run executes tasks given to the server executor at once, on this thread.
        ServerPlayer player = new ServerPlayer(new Component("Alex"), UUID.randomUUID(), Runnable::run, level, new Vec3(8, 64, 3), false, true);
        VoicechatConnection connection = new VoicechatConnection(new de.maxhenkel.voicechat.api.ServerPlayer(player));

        // The bytes go to the encoder unchecked as 48 kHz mono 16-bit samples, so the file must
        // already match that format.
        byte[] pcm = AudioSystem.getAudioInputStream(new File(args[0])).readAllBytes();
        OpusEncoder encoder = new OpusEncoder(48000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
        byte[] packet = new byte[1275];

        // 20 ms frames, 20 ticks a second.
        for (int frame = 0; (frame + 1) * 1920 <= pcm.length; frame++)
        {
            // A 20 ms frame is 960 samples or 1920 bytes; a partial last frame is skipped, so
            // 10,000 bytes make five frames.
            int length = encoder.encode(pcm, frame * 1920, 960, packet, 0, packet.length);
            // Multiplying first spreads 50 frames over 20 ticks: frames 0 to 2 get tick 0, frame 3
            // gets tick 1.
            level.gameTime = frame * 20L / 50;
            // The buffer is reused every frame, so each packet is cut to its encoded length.
            registration.post(new MicrophonePacketEvent(connection, new MicrophonePacket(Arrays.copyOf(packet, length))));
        }

        level.events.forEach(heard -> System.out.println(heard.tick() + " " + heard.event() + " " + heard.position() + " " + heard.source().getName().getString()));
    }
}
