/*
 * Static Glide helpers that load a URL into an ImageView, each returning at once when the context
 * is null. All three cross-fade and request a half-size thumbnail first; setIcon adds placeholder
 * and error drawables, and setRoundOrCircleIcon also caches every disk variant and receives the
 * drawable in a SimpleTarget that sets it on the view.
 */
package com.beldaria.library.network.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ShowNetImgUtil {
    public static void setNoBgIcon(Context context, String url, final ImageView iconIV) {
        if(context==null) return;

        // thumbnail(0.5f) loads the same image at half size to show while the full one loads.
        Glide.with(context)
                .load(url)
                .crossFade()
                .thumbnail(0.5f)
                .into(iconIV);
    }

    public static void setIcon(Context context, String url, final ImageView iconIV, int placeHoder, int imgErr) {
        if(context==null) return;

        Glide.with(context)
                .load(url)
                .placeholder(placeHoder)
                .error(imgErr)
                .crossFade()
                .thumbnail(0.5f)
                .into(iconIV);
    }

    public static void setRoundOrCircleIcon(Context context, String url, final ImageView iconIV, int placeHoder, int imgErr) {
        if(context==null) return;

        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHoder)
                .error(imgErr)
                .thumbnail(0.5f)
                .crossFade()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Only the finished drawable is set here; the glideAnimation argument is
                        // not applied.
                        iconIV.setImageDrawable(glideDrawable);
                    }
                });
    }

}
