// Stand-in for Simple Voice Chat's VoicechatServerStartedEvent.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatServerApi;

public record VoicechatServerStartedEvent(VoicechatServerApi getVoicechat)
{
}
