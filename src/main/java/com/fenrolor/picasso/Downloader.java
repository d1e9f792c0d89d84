package com.fenrolor.picasso;

import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface implemented for downloading the contents of a given URL as an {@link Bitmap} or
 * stream for Picasso.
 * 允许图片下载
 */
public interface Downloader {
  /**
   * Download the specified image {@code url}.
   * <p>
   * On failure it may throw a {@link ResponseException}.
   *
   * @param url The URL of the image to download.
   * @param networkPolicy The rules to use when downloading the image.
   */
    Response load(Uri url, int networkPolicy)
        throws IOException;

    void shutdown();

    /**
     * Holds exactly one of stream or bitmap, and the other is null. Each constructor rejects a
     * null source.
     */
    class Response {
    public final InputStream stream;
    public final Bitmap bitmap;
    public final boolean loadedFromCache;
    public final long contentLength;

    /** @deprecated Use {@link #Response(InputStream, boolean, long)} instead. */
    @Deprecated
    public Response(Bitmap bitmap, boolean loadedFromCache) {
      if (bitmap == null) {
        throw new IllegalArgumentException("Bitmap may not be null.");
      }
      this.stream = null;
      this.bitmap = bitmap;
      this.loadedFromCache = loadedFromCache;
      // -1 means the content length is unknown.
      this.contentLength = -1L;
    }

    /** @deprecated Use {@link #Response(InputStream, boolean, long)} instead. */
    @Deprecated
    public Response(Bitmap bitmap, boolean loadedFromCache, long contentLength) {
      // the content length is not kept for bitmap responses
      this(bitmap, loadedFromCache);
    }

    @Deprecated
    public Response(InputStream stream, boolean loadedFromCache) {
      this(stream, loadedFromCache, -1L);
    }

    /**
     * Preferred constructor. contentLength is stored unchecked, with -1 meaning unknown.
     */
    public Response(InputStream stream, boolean loadedFromCache, long contentLength) {
      if (stream == null) {
        throw new IllegalArgumentException("Stream may not be null.");
      }
      this.stream = stream;
      this.bitmap = null;
      this.loadedFromCache = loadedFromCache;
      this.contentLength = contentLength;
    }

    /** @deprecated Use {@link #getStream()} instead. */
    @Deprecated
    public Bitmap getBitmap() {
      return bitmap;
    }

    public InputStream getStream() {
      return stream;
    }

    public long getContentLength() {
      return contentLength;
    }
  }

    /**
     * IOException subtype that load may throw. responseCode is stored as given, and retryable is
     * derived from localCacheOnly.
     */
    class ResponseException extends IOException {
    public final boolean retryable;
    public final int responseCode;

    public ResponseException(String message, int localCacheOnly, int responseCode) {
      super(message);
      this.retryable = NetworkPolicy.isOfflineOnly(localCacheOnly);
      this.responseCode = responseCode;
    }
  }
}
