/*
 * Static Glide helpers that load either a drawable resource id or a URL into an ImageView, most of
 * them using one id as both placeholder and error image. The URL loaders differ in two ways:
 * whether the string first goes through resolveUrl, which prefixes the gateway to relative paths,
 * and which corner or circle transform is applied. resolveUrl is skipped when the two flag-taking
 * loaders get isBG true, and by both loadUrlDirect variants.
 */
package com.tortador.c66app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tortador.c66app.config.BaseEnv;

import org.hl.libary.log.util.Dip2PixleUtil;
import org.hl.libary.utils.StringUtils;

//加载图片的工具类
public class ImgLoadUtil {
    /**
     * Empty input is returned as is. A string containing "http", ".com", ".cn" or ".cc" anywhere
     * counts as absolute. Anything else, such as "/img/a.png", becomes BaseEnv.getGateway() +
     * "/img/a.png" with no slash handling, so gateway and path must agree on the separator.
     */
    private static String resolveUrl(String url) {
        String nUrl;
        if (StringUtils.isEmpty(url)) {
            nUrl = url;
        } else if (url.contains("http") || url.contains("https") || url.contains(".com") || url.contains(".cn") || url.contains(".cc")) {
            nUrl = url;
        } else {
            nUrl = BaseEnv.getGateway() + url;
        }
        return nUrl;
    }

    /**
     * With isBG true the url reaches Glide unchanged. The corner radius is px passed through
     * Dip2PixleUtil.dp2px, and CircleCrop runs after RoundedCorners.
     */
    public static void loadCircleImage(Context context, ImageView imageView, int defaultId, String url, int px, boolean isBG) {
        String nUrl;
        if (!isBG) {
            nUrl = resolveUrl(url);
        } else {
            nUrl = url;
        }
        RequestOptions options = new RequestOptions().placeholder(defaultId).error(defaultId);
        Glide.with(context)
                .load(nUrl)
                .transform(new RoundedCorners(Dip2PixleUtil.dp2px(context, px)), new CircleCrop())
                .apply(options)
                .into(imageView);
    }

    /**
     * The id being loaded is also the placeholder and error drawable, so a failed load still shows
     * the same resource.
     */
    public static void loadResource(Context context, ImageView imageView, int defaultId) {
        RequestOptions options = new RequestOptions().placeholder(defaultId).error(defaultId);
        Glide.with(context)
                .load(defaultId)
                .apply(options)
                .into(imageView);
    }

    /**
     * Here apply(options) comes before transform(...), the reverse order from the URL loaders. The
     * radius again goes through dp2px.
     */
    public static void loadResourceRounded(Context context, ImageView imageView, int defaultId, int px) {
        RequestOptions options = new RequestOptions().placeholder(defaultId).error(defaultId);
        Glide.with(context)
                .load(defaultId)
                .apply(options)
                .transform(new RoundedCorners(Dip2PixleUtil.dp2px(context, px)))
                .into(imageView);
    }

    /**
     * Placeholder and error use defaultId. Callers such as the bank list pass 0 for it.
     */
    public static void loadUrlResolved(Context context, ImageView imageView, int defaultId, String url) {
        String nUrl = resolveUrl(url);
        RequestOptions options = new RequestOptions().placeholder(defaultId).error(defaultId);
        Glide.with(context)
                .load(nUrl)
                .apply(options)
                .into(imageView);
    }

    public static void loadUrlRounded(Context context, ImageView imageView, int defaultId, String url, int px) {
        String nUrl = resolveUrl(url);
        RequestOptions options = new RequestOptions().placeholder(defaultId).error(defaultId);
        Glide.with(context)
                .load(nUrl)
                .transform(new RoundedCorners(Dip2PixleUtil.dp2px(context, px)))
                .apply(options)
                .into(imageView);
    }

    public static void loadUrlRoundedOptional(Context context, ImageView imageView, int defaultId, String url, int px, boolean isBG) {
        String nUrl;
        if (!isBG) {
            nUrl = resolveUrl(url);
        } else {
            nUrl = url;
        }
        RequestOptions options = new RequestOptions().placeholder(defaultId).error(defaultId);
        Glide.with(context)
                .load(nUrl)
                .transform(new RoundedCorners(Dip2PixleUtil.dp2px(context, px)))
                .apply(options)
                .into(imageView);
    }

    /**
     * The radius is a fixed 20 handed straight to RoundedCorners with no dp conversion, so it is
     * raw pixels and its on-screen size varies with screen density.
     */
    public static void loadUrlRoundedDefault(Context context, ImageView imageView, int defaultId, String url) {
        String nUrl = resolveUrl(url);
        RequestOptions options = new RequestOptions()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .placeholder(defaultId)
                .error(defaultId);
        Glide.with(context)
                .load(nUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * Unlike loadUrlRounded, px reaches RoundedCorners unconverted, so a value of 8 means 8 raw
     * pixels on every screen.
     */
    public static void loadUrlRoundedRadius(Context context, ImageView imageView, int defaultId, String url, int px) {
        String nUrl = resolveUrl(url);
        RequestOptions options = new RequestOptions()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(px)))
                .placeholder(defaultId)
                .error(defaultId);
        Glide.with(context)
                .load(nUrl)
                .apply(options)
                .into(imageView);
    }

    public static void loadResourceDefault(Context context, ImageView imageView, int res) {
        // Placeholder and error ids are 0 here, unlike the other loaders, which reuse the loaded
        // or default id.
        RequestOptions options = new RequestOptions().placeholder(0).error(0);

        Glide.with(context)
                .load(res)
                .apply(options)
                .into(imageView);
    }

    /**
     * Skips resolveUrl, so a relative path reaches Glide without the gateway prefix.
     */
    public static void loadUrlDirect(Context context, ImageView imageView, int defaultId, String url) {
        RequestOptions options = new RequestOptions().placeholder(defaultId).error(defaultId);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadUrlDirectAlt(Context context, ImageView imageView, int defaultId, String url) {
        RequestOptions options = new RequestOptions().placeholder(defaultId).error(defaultId);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
