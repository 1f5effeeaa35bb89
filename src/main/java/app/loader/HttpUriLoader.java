/*
 * Lets Glide load http and https Uris by reusing a loader built for GlideUrl models. handles
 * accepts a Uri only when its scheme is exactly one of HTTP_SCHEMES. buildLoadData then turns the
 * Uri into its string form, wraps it in a GlideUrl and passes width, height and options unchanged
 * to that loader. HttpStreamFactory wires this up for InputStream data.
 */
package app.loader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Matching is case-sensitive, so a scheme of "HTTP" is rejected; a Uri with no scheme gives
     * null, which the HashSet reports as absent.
     */
    public static final Set<String> HTTP_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    public final ModelLoader<GlideUrl, Data> urlLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height,
                                         Options options) {
        GlideUrl url = new GlideUrl(uri.toString());
        return urlLoader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return HTTP_SCHEMES.contains(uri.getScheme());
    }

    public static class HttpStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
        /**
         * Builds a loader that delegates to the URL loader producing {@link InputStream}s.
         */
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Nothing is held.
        }
    }
}
