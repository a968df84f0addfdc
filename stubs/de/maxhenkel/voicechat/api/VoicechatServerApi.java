// Stand-in for Simple Voice Chat's VoicechatServerApi.
package de.maxhenkel.voicechat.api;

import io.github.jaredmdobson.concentus.OpusDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VoicechatServerApi
{
    public final Map<UUID, Group> groups = new HashMap<>();

    public Group.Builder groupBuilder()
    {
        return new Group.Builder(this.groups);
    }

    public de.maxhenkel.voicechat.api.opus.OpusDecoder createDecoder() throws Exception
    {
        OpusDecoder decoder = new OpusDecoder(48000, 1);

        return data ->
        {
            short[] pcm = new short[5760];

            return Arrays.copyOf(pcm, decoder.decode(data, 0, data.length, pcm, 0, pcm.length, false));
        };
    }
}
