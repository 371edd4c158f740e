/*
 * Tracking state returned by trackActivity. Each of five features has an enabled flag paired with
 * a toggle count, and the record also holds an id and userId.
 */
package com.norratix.network.retrofit.model;

public class TrackingResponse {
    public String id;
    public String userId;
    public boolean enableAudiogram;
    public int toggleAudiogramCount;
    public boolean enableGamingMode;
    public int toggleGamingModeCount;
    public boolean enable3DSurround;
    public int toggle3DSurroundCount;
    public boolean enableCustomHearThrough;
    public int toggleCustomHearThroughCount;
    public boolean enableEnhanceHumanVoice;
    public int toggleEnhanceHumanVoiceCount;
}
