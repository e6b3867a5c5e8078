/*
 * Builds the Fresco pipeline config. Downsampling is on, so images are decoded near the size they
 * are shown at. Buffer memory is used for pooled chunks.
 */
package app.helper;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The app's Fresco pipeline configuration.
 */
public class ImagePipelineFactory {

    public static ImagePipelineConfig create(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
    }
}
