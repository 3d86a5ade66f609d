package com.dorsaren.sdk.configuration;

/**
 * Subsystems configuration holder
 */
public class Configuration {

  /**
   * The bypass buffer size in milliseconds; bypass is enabled when it is positive.
   */
  private volatile long bypassBufferSizeMs = 0;

  public long getBypassBufferSizeMs() {
    return bypassBufferSizeMs;
  }

  /**
   * Positive values only; setBypassBufferSizeMs clamps negatives to 0, so -5 disables bypass.
   */
  public boolean isBaypassEnabled() {
    return bypassBufferSizeMs > 0;
  }

  public void setBypassBufferSizeMs(long bypassBufferSizeMs) {
    this.bypassBufferSizeMs = Math.max(bypassBufferSizeMs, 0);
  }
}
