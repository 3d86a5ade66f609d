/*
 * Maps a segment's pixel height to a Quality constant; the TeleportSDK constructor installs it as
 * the engine's default quality getter.
 */
package com.dorsaren.sdk.customization;

import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;

/**
 * <p>Maps the segment height to a {@link Quality}</p>
 */
public class DefaultQualityGetter implements QualityGetter {

  @Override
  public Quality getQuality(Segment segment) {
    // Only exact heights match: 720 gives Q720P, while 1440 or 718 reaches Unknown.
    if(segment.getHeight() == 360) return Quality.Q360P;
    if(segment.getHeight() == 480) return Quality.Q480P;
    if(segment.getHeight() == 720) return Quality.Q720P;
    if(segment.getHeight() == 240) return Quality.Q240P;
    if(segment.getHeight() == 144) return Quality.Q144P;
    if(segment.getHeight() == 1080) return Quality.Q1080P;
    return Quality.Unknown;
  }

}
