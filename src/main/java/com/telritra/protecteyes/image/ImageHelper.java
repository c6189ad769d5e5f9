/*
 * Lazy singleton over Picasso that loads images by URL into views, prefetches them into Picasso's
 * cache, or fetches them as bitmaps. init must be called with a Context before any load, or a
 * RuntimeException is thrown. The Context is held weakly, so once it is collected each call does
 * nothing or returns null. Null or blank URLs are skipped in the same quiet way.
 */
package com.telritra.protecteyes.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImageHelper {
    private static ImageHelper instance;
    private WeakReference<Context> mContextRef;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static ImageHelper getInstance() {
        if (instance == null) {
            synchronized (ImageHelper.class) {
                if (instance == null)
                    instance = new ImageHelper();
            }
        }
        return instance;
    }

    private ImageHelper() {

    }

    public void init(Context ctx) {
        // A weak reference does not keep the Context alive; calling init again replaces the stored
        // one.
        mContextRef = new WeakReference<>(ctx);
    }

    public void displayImage(int defaultImg, String url, ImageView view, Transformation transformation) {
        if (mContextRef == null) {
            throw new RuntimeException("you must call init method first");
        }
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }
        if (isEmpty(url)) {
            return;
        }

        // fit() waits until the view is measured and sizes the request to it; centerCrop then
        // fills the view, cropping the overflow.
        RequestCreator creator = Picasso.with(context)
                .load(url)
                .fit()
                .centerCrop();

        // 0 means no default image; any other resource ID is shown both while loading and when
        // loading fails.
        if (defaultImg != 0) {
        	creator.placeholder(defaultImg)
        	.error(defaultImg);
        }
        if(transformation != null){
        	creator.transform(transformation);
        }
        // noFade shows the image at once instead of fading it in.
        creator.noFade();
        creator.into(view);
    }
    
    /**
     * Passing 0 as the default image disables the placeholder and error image.
     */
    public void displayImage(String url,ImageView view, Transformation transformation){
    	displayImage(0, url, view, transformation);
    }

    public void displayImage(int defaultImg,String url,ImageView view) {
    	displayImage(defaultImg, url, view, null);
    }
    
    public void displayImage(String url,ImageView view) {
    	if (isEmpty(url)) {
            return;
        }
    	displayImage(0,url,view);
    }

    public void cacheImage(String url) {
        if (mContextRef == null) {
            throw new RuntimeException("you must call init method first");
        }
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }
        if (isEmpty(url)) {
            return;
        }
        // fetch downloads into Picasso's cache without a target view, so a later displayImage of
        // the same URL can be served from it.
        Picasso.with(context)
                .load(url)
                .fetch();
    }

    /**
     * Synchronous: Picasso's get blocks until the bitmap is loaded and is rejected on the main
     * thread. Returns null when the Context is gone, the URL is blank, or loading throws
     * IOException; the missing-init RuntimeException is not caught here and reaches the caller.
     */
    public Bitmap getImage(String imgUrl) {
        try {
            if (mContextRef == null) {
                throw new RuntimeException("you must call init method first");
            }
            Context context = mContextRef.get();
            if (context == null) {
                return null;
            }
            if (isEmpty(imgUrl)) {
                return null;
            }
            return Picasso.with(context)
                    .load(imgUrl)
                    .get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Treats null, empty and whitespace-only strings as empty, e.g. "  " trims to "" and returns
     * true.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.trim().isEmpty()) {
            return true;
        }
        return false;
    }

}
