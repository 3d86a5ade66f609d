/*
 * Hands out GlideRequest builders instead of plain RequestBuilders for a lifecycle-bound request
 * manager. as() is where each GlideRequest is constructed. RequestManager's own asBitmap,
 * asDrawable, asGif, asFile, downloadOnly and load helpers build their requests through as(),
 * which is why the casts in the overrides hold. Default options passed in are stored as
 * GlideOptions by setRequestOptions, so later requests start from options of that type.
 */
package com.elbenia.ctc.utils.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A {@link RequestManager} that hands out {@link GlideRequest}s.
 *
 * <p>The {@link GlideRequest} can be accessed through {@link #as(Class)} or {@link #asBitmap()}
 * methods.
 */
public class GlideRequests extends RequestManager {
  /**
   * lifecycle ties this manager's requests to a host's start, stop and destroy, and treeNode links
   * it with managers of nested hosts; both pass straight to the superclass.
   */
  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                       Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Creates a {@link GlideRequest} for the given resource class.
   *
   * @param <ResourceType> the type of resource that will be loaded.
   */
  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    // Overriding this factory method is what makes every request from this manager a GlideRequest;
    // the superclass type helpers call it with their resource class, for example Bitmap.class for
    // asBitmap.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(
      @NonNull RequestOptions requestOptions) {
    // Merges requestOptions into the current defaults, keeping earlier defaults it does not set;
    // synchronized like the superclass so defaults change atomically.
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions requestOptions) {
    // Replaces the current defaults entirely, unlike applyDefaultRequestOptions above, which
    // merges.
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(@NonNull RequestListener<Object> requestListener) {
    // The listener is added to every request this manager starts from now on.
    return (GlideRequests) super.addDefaultRequestListener(requestListener);
  }

  // The overrides below only narrow the return type to GlideRequest.

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    // Each untyped load overload goes through asDrawable, which is why all of them return
    // GlideRequest<Drawable>.
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable String s) {
    return (GlideRequest<Drawable>) super.load(s);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resId) {
    return (GlideRequest<Drawable>) super.load(resId);
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("deprecation")
  @CheckResult
  @Override
  @Deprecated
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> downloadOnly() {
    // Produces a File request carrying download-only options, so the source is fetched into the
    // cache and not decoded.
    return (GlideRequest<File>) super.downloadOnly();
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    // Same as downloadOnly followed by load(model).
    return (GlideRequest<File>) super.download(model);
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> asFile() {
    // A File request that skips download-only options, unlike downloadOnly above.
    return (GlideRequest<File>) super.asFile();
  }

  /**
   * Stores the given options, wrapping them in {@link GlideOptions} when they are of another type.
   */
  @SuppressLint("CheckResult")
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // The type check avoids wrapping twice: GlideOptions are stored as given, while other
    // RequestOptions are copied into a new GlideOptions through apply.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
