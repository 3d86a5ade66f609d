package com.elbenia.ctc.utils.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} that {@link GlideRequests} keeps as its default options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // super.apply returns this same object. The cast keeps chained calls typed as GlideOptions.
    return (GlideOptions) super.apply(options);
  }
}
