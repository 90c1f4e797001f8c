/*
 * Wraps the Fresco image pipeline for three jobs: finding the disk file behind a cached request,
 * fetching and decoding an image for a caller's subscriber, and loading a URL into a
 * SimpleDraweeView whose height is set from the image's aspect ratio once it arrives. The view
 * path takes the screen width, subtracts optional margins, and splits the result into equal
 * shares, so each image's width fills one share. Fresco must be initialized before any of these
 * methods runs, because each one reads its pipeline or factory singleton.
 */
package com.heytap.store.util;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.heytap.store.ContextGetter;

import java.io.File;

public class FrescoUtil {
    private static String TAG = "FrescoUtil";
    /**
     * The executor pool is sized to the processor count and shared by every fetchImage call;
     * subscriber callbacks run on its background threads, so UI updates from them must be posted
     * to the main thread.
     */
    private static final DefaultExecutorSupplier EXECUTOR_SUPPLIER =
            new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());

    private FrescoUtil() {
    }


    /**
     * Returns the file from the main disk cache when it holds the encoded image under the
     * request's key, and otherwise the File built from the request's source URI.
     */
    public static File getCachedFile(ImageRequest imageRequest) {
        FileCache mainCache = ImagePipelineFactory.getInstance().getMainFileCache();
        // 根据图片请求创建缓存的 key
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imageRequest, false);
        File cacheFile = imageRequest.getSourceFile();
        // 缓存存在时，从 cache 里拿到它的缓存文件
        if (mainCache.hasKey(cacheKey)
                && null != mainCache.getResource(cacheKey)) {
            // Main disk cache entries are file-backed, so the cast exposes the file. getResource
            // is called twice, once for the null check and once here.
            cacheFile = ((FileBinaryResource) mainCache.getResource(cacheKey)).getFile();
        }

        return cacheFile;
    }

    public static void fetchImage(Context context, Uri uri, int width, int height, DataSubscriber dataSubscriber) {
        //1、创建指定的请求
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false);
        // Resizing is requested only when both dimensions are positive. The three-argument
        // overload passes 0 and 0, so no resize is requested.
        if (width > 0 && height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = requestBuilder.build();

        //2、调用 fetch 预加载图片
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The encoded bytes are queued for the disk cache and then decoded. Both calls get the
        // application context, so an Activity is not handed to the pipeline.
        imagePipeline.prefetchToDiskCache(request, context.getApplicationContext());
        imagePipeline
                .fetchDecodedImage(request, context.getApplicationContext())
                .subscribe(dataSubscriber, EXECUTOR_SUPPLIER.forBackgroundTasks());
    }

    public static void fetchImage(Context context, Uri uri, DataSubscriber dataSubscriber) {
        fetchImage(context, uri, 0, 0, dataSubscriber);
    }


    /**
     * 加载图片
     *
     * @param url       图片url
     * @param draweeView draweeView
     * @param isMarin   是否需要外边距
     * @param type      外边距类型：1 减去24dp；2 减去5dp；4 减去15dp；
     *                  非0时可用宽度再按 type 等分
     */
    public static void loadImage(String url, SimpleDraweeView draweeView, boolean isMarin, int type) {
        // For example, on a 1080px-wide screen where 32dp converts to 96px, isMarin true gives an
        // available width of 984px before the type margin is taken off.
        int screen = DisplayUtil.getScreenWidth(ContextGetter.getContext());
        screen = isMarin ? (screen - DisplayUtil.dip2px(ContextGetter.getContext(), 32.0F)) : screen;
        loadImageScaled(url, draweeView, isMarin, type, screen);
    }

    /**
     * 加载图片
     *
     * @param url       图片url
     * @param draweeView draweeView
     * @param isMarin   是否需要外边距
     * @param type      外边距类型：1 减去24dp；2 减去5dp；4 减去15dp；
     *                  非0时可用宽度再按 type 等分
     * @param screen    可用宽度
     */
    public static void loadImageScaled(String url, SimpleDraweeView draweeView, boolean isMarin, int type, final int screen) {
        // Tapping a failed image retries the load, and animated images start playing on their own.
        // The listener resizes the view after the final image is set.
        draweeView.setController(Fresco
                .newDraweeControllerBuilder().setUri(url).setTapToRetryEnabled(true).setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        int heightPx = imageInfo.getHeight();
                        int widthPx = imageInfo.getWidth();
                        // Type 1, 2 and 4 each subtract a fixed dp margin. Type 0 and any other
                        // value subtract nothing, although a non-zero type still divides the width
                        // below.
                        int margin = screen;
                        if (type == 2) { // 减去5dp
                            int marginPx = DisplayUtil.dip2px(ContextGetter.getContext(), 5.0F);
                            margin -= marginPx;
                        } else if (type == 4) { // 减去15dp
                            int marginPx = DisplayUtil.dip2px(ContextGetter.getContext(), 15.0F);
                            margin -= marginPx;
                        } else if (type == 1) { // left\right间距之和是24dp
                            int marginPx = DisplayUtil.dip2px(ContextGetter.getContext(), 24.0F);
                            margin -= marginPx;
                        }
                        // Example: available width 984, type 2, and 5dp converting to 15px give a
                        // margin of 969. Dividing by 2 gives 484.5px per image, so a 500x300 image
                        // gets scale 0.969 and a height of 290px. Type 0 divides by 1 rather than
                        // by zero.
                        float scale = (float) margin / (type == 0 ? 1 : type) / widthPx;
                        // The scale is exactly 0 when the margin comes out as 0; the view then
                        // keeps the image's own pixel height.
                        if (scale == 0) {
                            scale = 1;
                        }
                        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
                        params.height = (int) (heightPx * scale);
                        // Width follows the parent while height follows the scaled aspect ratio.
                        // FIT_XY, set below, stretches the image to exactly that box.
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        draweeView.setLayoutParams(params);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                    }
                })
                .build());
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
    }

}
