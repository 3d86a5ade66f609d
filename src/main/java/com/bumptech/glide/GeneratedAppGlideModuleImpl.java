/*
 * Passes Glide's setup hooks on to one CtcAppGlideModule made in the constructor. Options,
 * components and the manifest-parsing choice all come from that module. No manifest module is
 * excluded, and request managers come from GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elbenia.ctc.utils.glide.CtcAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's {@link CtcAppGlideModule}: Glide
 * looks this class up by name at its start and runs the module through it.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final CtcAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    // One instance serves every hook, so any state the module keeps between applyOptions and
    // registerComponents is shared.
    appGlideModule = new CtcAppGlideModule();
    // The message is logged only when the "Glide" tag is loggable at debug level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.elbenia.ctc.utils.glide.CtcAppGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set keeps every module found in the manifest when parsing is on.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
