package cubes.naxiplay.common.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * Lets Glide decode SVG streams: InputStream -> SVG by SvgDecoder, then SVG -> PictureDrawable by
 * SvgDrawableTranscoder. The decoder is appended, so other formats keep their own decoders first.
 */
@GlideModule
public class SvgModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    /**
     * No library modules are declared in manifests.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
