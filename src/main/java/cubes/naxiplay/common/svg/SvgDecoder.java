/*
 * Glide decoder that parses a stream as an SVG document with AndroidSVG and wraps the result as a
 * resource. Where Glide supplies a concrete target size, it sets the document's width and height
 * to that size first.
 */
package cubes.naxiplay.common.svg;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public boolean handles(
            @NonNull InputStream source,
            @NonNull Options options
    ) {
        // Accepts every stream without inspecting it, so a non-SVG input fails only when decode
        // throws.
        return true;
    }

    @Nullable
    @Override
    public Resource<SVG> decode(
            @NonNull InputStream source,
            int width,
            int height,
            @NonNull Options options
    ) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            // SIZE_ORIGINAL means no size was requested for that axis; e.g. width 300 with height
            // SIZE_ORIGINAL sets only the document width.
            if(width != SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }
            if(height != SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            // Parse errors are rethrown as IOException, the type decode declares, so Glide reports
            // a failed load.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
