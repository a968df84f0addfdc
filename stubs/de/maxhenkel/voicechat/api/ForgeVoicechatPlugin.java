// Stand-in for Simple Voice Chat's ForgeVoicechatPlugin.
package de.maxhenkel.voicechat.api;

public @interface ForgeVoicechatPlugin
{
}
