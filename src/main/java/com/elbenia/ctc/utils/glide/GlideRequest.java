/*
 * Keeps Glide's fluent request API typed to this package's builder. Each option and load method
 * defers to RequestBuilder and casts the result back to GlideRequest, so a chain such as
 * load(url).centerCrop().placeholder(id) stays a GlideRequest from start to end. Instances come
 * from the package-private constructors: one starts fresh from a Glide, RequestManager and
 * Context, the other copies an existing builder under a new resource class. No fields are declared
 * here; options, listeners and the model all live in the superclass.
 */
package com.elbenia.ctc.utils.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * A {@link RequestBuilder} whose builder methods return {@link GlideRequest}.
 *
 * @param <TranscodeType> The type of the resource that will be loaded. See {@link RequestBuilder}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Copies the options, listeners and model of other into a builder that produces transcodeClass.
   * getDownloadOnlyRequest uses it to turn, for example, a GlideRequest<Drawable> for some URL
   * into a GlideRequest<File> for the same URL.
   */
  GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Starts an empty builder tied to requestManager; GlideRequests.as calls this for each new
   * resource type.
   */
  GlideRequest(
      Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @SuppressLint("CheckResult")
  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // Overriding this hook keeps download-only chains typed as GlideRequest. The copy is made
    // first, so applying DOWNLOAD_ONLY_OPTIONS changes only the new builder and leaves this one's
    // options untouched.
    return new GlideRequest<File>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // The cast holds because the superclass returns either this builder or, with autoClone on, a
    // clone of it, and clone keeps the runtime class; every override below relies on the same
    // fact. sizeMultiplier scales the target size, so 0.5 on a 400x200 view asks for about
    // 200x100, and Glide rejects values outside 0 to 1.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    // When true, the load can succeed only from the memory or disk cache, and it fails instead of
    // fetching from the source.
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // The strategy decides whether source data, transformed results, both or neither are written
    // to the disk cache.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    // The placeholder is shown while the load runs; the Drawable and resource-id overloads replace
    // each other, so the later call wins.
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    // The fallback is shown when the model is null; if none is set, the error drawable is used in
    // that case instead.
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.fallback(resourceId);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    // The error drawable is shown when the load fails, including a null model when no fallback is
    // set.
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
    // The theme is used when resolving drawable resource ids such as the placeholder, error and
    // fallback ids.
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Fixes the decode size in pixels, whatever size the target view has.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> override(int size) {
    // Square shorthand: override(300) equals override(300, 300).
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
    // The key becomes part of the cache key, so changing it, for example a counter going from 1 to
    // 2, forces a fresh load of the same model.
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
    // Sets a typed decoder or encoder option; Y ties the value to the option's type at compile
    // time.
    return (GlideRequest<TranscodeType>) super.set(option, y);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
    // Names the resource class to decode into, which narrows which decoders are tried.
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideRequest<TranscodeType>) super.encodeFormat(format);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> encodeQuality(int quality) {
    // Quality runs from 0 to 100 and works with encodeFormat when bitmaps are compressed for the
    // disk cache.
    return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
    // The frame time is in microseconds, so 2_000_000 picks the video frame at two seconds.
    return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    // DecodeFormat chooses the bitmap config, trading colour depth against memory.
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    // Keeps bitmaps out of the hardware config, which matters when pixels must be read or drawn
    // onto a software canvas.
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    // The downsample strategy decides how the source is scaled toward the requested size, for
    // example fitting the whole image inside it versus filling it.
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int timeout) {
    // The timeout is in milliseconds and applies to network fetches.
    return (GlideRequest<TranscodeType>) super.timeout(timeout);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional forms skip resource types that have no matching transformation, while the
    // required forms such as centerCrop make the load fail for them.
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    // centerCrop fills the target and crops the overflow, fitCenter fits the whole image inside,
    // centerInside fits but never scales up, and circleCrop crops to a centred circle.
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    // The transformation applies to bitmaps and to drawables that wrap them.
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transform(
      @NonNull Transformation<Bitmap>... transformations) {
    // Several transformations run in the given order, each working on the previous one's output.
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  @Deprecated
  public GlideRequest<TranscodeType> transforms(
      @NonNull Transformation<Bitmap>... transformations) {
    // Deprecated twin of the varargs transform, overridden so existing call sites keep the
    // GlideRequest type.
    return (GlideRequest<TranscodeType>) super.transforms(transformations);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public <Y> GlideRequest<TranscodeType> optionalTransform(
      @NonNull Class<Y> clazz,
      @NonNull Transformation<Y> transformation) {
    // Registers the transformation for clazz only and leaves other resource types unchanged.
    return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public <Y> GlideRequest<TranscodeType> transform(
      @NonNull Class<Y> clazz,
      @NonNull Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> dontTransform() {
    // Clears every transformation already set, including ones that came from default options.
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    // Turns off transitions, so the result replaces the placeholder at once.
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> lock() {
    // After lock, further option changes throw unless autoClone is enabled, which keeps shared
    // options from being altered by accident.
    return (GlideRequest<TranscodeType>) super.lock();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> autoClone() {
    // With autoClone, each later change is made on a fresh copy that is returned and the original
    // stays as it was, so callers must keep using the returned builder.
    return (GlideRequest<TranscodeType>) super.autoClone();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
    // Options set in requestOptions override the same options already on this builder, while
    // options it leaves unset keep their current values.
    return (GlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?,
      ? super TranscodeType> transitionOptions) {
    // The transition animates the loaded resource into the target.
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
    // listener replaces any listeners already added, and passing null clears them; addListener
    // below appends instead.
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> addListener(@NonNull RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
    // The error builder starts only if the primary load fails, and its result then fills the
    // target.
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@Nullable Object o) {
    // Shorthand for an error request that loads the given model.
    return (GlideRequest<TranscodeType>) super.error(o);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
    // The thumbnail request runs alongside the main load and is shown until the main result
    // arrives and replaces it.
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @SafeVarargs
  @Override
  public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
    // Final because Java allows @SafeVarargs only on final, static or private methods and
    // constructors; the annotation silences the generic varargs warning for callers.
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> builders) {
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  @Deprecated
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // Deprecated form that loads the same model scaled by sizeMultiplier as a thumbnail, so 0.1
    // gives a tenth of the size.
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object o) {
    // Accepts any model type Glide has a loader for, such as a String URL, Uri or File; the typed
    // overloads below narrow the parameter type.
    return (GlideRequest<TranscodeType>) super.load(o);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable String s) {
    return (GlideRequest<TranscodeType>) super.load(s);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resId) {
    // Loads an Android raw or drawable resource by its id.
    return (GlideRequest<TranscodeType>) super.load(resId);
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("deprecation")
  @CheckResult
  @Override
  @Deprecated
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    // Deprecated overload for java.net.URL models, the only load overload here without @NonNull.
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable byte[] bytes) {
    // Loads encoded image bytes that are already in memory.
    return (GlideRequest<TranscodeType>) super.load(bytes);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> clone() {
    // Returns a separate copy, so options set on it do not reach this builder; the cast holds
    // because clone keeps the runtime class.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
