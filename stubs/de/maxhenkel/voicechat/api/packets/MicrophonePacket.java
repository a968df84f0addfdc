// Stand-in for Simple Voice Chat's MicrophonePacket.
package de.maxhenkel.voicechat.api.packets;

public record MicrophonePacket(byte[] getOpusEncodedData)
{
}
