/*
 * Shows remote images in image views through three pieces of state. The url cache is static, so
 * every ImageLoader instance shares it. The view-to-url map is per instance and has weak keys. A
 * pool of three threads runs the downloads. DisplayImage writes the view's wish first, answers
 * from the cache when it can, and otherwise queues a download; that download fills the cache from
 * a pool thread, then posts to the main looper, where the wish is checked again before the bitmap
 * is set.
 */
package com.zalvanor.ojeksyari;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from urls in the background and keeps them in memory by url. A bitmap is set on the
 * main thread, and only on a view that still waits for that url.
 */
public class ImageLoader {

    /**
     * Entries are never removed. A url whose download failed has no entry, so it is fetched again
     * the next time it is asked for.
     */
    private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * A view maps to the last url asked of it, so each call replaces the earlier wish. Weak keys
     * let a discarded view fall out of the map.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three downloads run at a time; later requests wait in the pool's queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before the cache check, so even a cache hit cancels the showing of a download
        // still pending for this view.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = download(url);
                if (loaded == null) {
                    return;
                }
                // Written from a pool thread, which is why the cache is a synchronized map.
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a row asks for url A, is reused and asks for B; when A arrives
                        // the map holds B for that view, so A is cached but not shown.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gives the decoded bitmap, or null when connecting, reading or decoding fails. Each of the
     * connect and read waits is capped at ten seconds.
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            System.out.println("image :" + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
