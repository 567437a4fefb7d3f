/*
 * Glide listener for PictureDrawable loads. It puts the target ImageView on a software layer when
 * the drawable is ready and clears the layer type when the load fails, so the Picture is drawn
 * through a software canvas only while one is shown.
 */
package cubes.naxiplay.common.svg;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(
            @Nullable GlideException ex,
            @NonNull Object model,
            @NonNull Target<PictureDrawable> target,
            boolean fromFirstResource
    ) {
        // Assumes the target is an ImageViewTarget; any other target type throws
        // ClassCastException here and in onResourceReady.
        ImageViewTarget<PictureDrawable> viewTarget = (ImageViewTarget<PictureDrawable>) target;
        ImageView view = viewTarget.getView();
        view.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        // Returning false lets Glide go on with its own failure handling, such as showing an error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(
            @NonNull PictureDrawable resource,
            @NonNull Object model,
            @NonNull Target<PictureDrawable> target,
            @NonNull DataSource dataSource,
            boolean fromFirstResource
    ) {
        ImageViewTarget<PictureDrawable> viewTarget = (ImageViewTarget<PictureDrawable>) target;
        ImageView view = viewTarget.getView();
        view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        // Returning false means Glide still sets the resource on the target after this call.
        return false;
    }
}
