package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads data for local URIs with the "file", "content" or "android.resource" scheme,
 * using a {@link FetcherFactory} to build the fetcher for each URI.
 *
 * @param <Data> The type of data that the loader will load for the URI.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {

	/**
	 * Immutable, so no caller can widen or narrow the schemes that handles() accepts.
	 */
	public static final Set<String> LOCAL_SCHEMES = Collections.unmodifiableSet(
			new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT,
					ContentResolver.SCHEME_ANDROID_RESOURCE)));
	/**
	 * Set once in the constructor; every load built by this loader goes through it.
	 */
	public final FetcherFactory<Data> fetcherFactory;

	/**
	 * Responsible for producing an {@link DataFetcher}
	 * for a given data source.
	 */
	public interface FetcherFactory<Data> {

		/**
		 * Builds a new {@link DataFetcher} for the given local data.
		 */
		DataFetcher<Data> buildFetcher(Uri uri);
	}

	public UriLoader(FetcherFactory<Data> factory) {
		fetcherFactory = factory;
	}

	@Override
	public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
		// The cache key is the URI alone, so width, height and options never split the cache. A
		// new fetcher is built on each call.
		return new ModelLoader.LoadData<>(new ObjectKey(uri), fetcherFactory.buildFetcher(uri));
	}

	@Override
	public boolean handles(Uri uri) {
		// Exact, case-sensitive match on the scheme. A relative URI has a null scheme, and the set
		// simply reports it as absent.
		return LOCAL_SCHEMES.contains(uri.getScheme());
	}

	/**
	 * A loader factory for producing {@link InputStream}s from {@link Uri}s.
	 */
	public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, FetcherFactory<InputStream> {
		public final ContentResolver contentResolver;

		public StreamFactory(ContentResolver contentResolver) {
			this.contentResolver = contentResolver;
		}

		@Override
		public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
			// Every build returns a fresh loader backed by this same factory; multiFactory goes
			// unused.
			return new UriLoader<>(this);
		}

		@Override
		public DataFetcher<InputStream> buildFetcher(Uri uri) {
			return new StreamLocalUriFetcher(contentResolver, uri);
		}

		@Override
		public void teardown() {
			// Nothing is held.
		}
	}

	/**
	 * A loader factory for producing {@link ParcelFileDescriptor}s from {@link Uri}s.
	 */
	public static class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, FetcherFactory<ParcelFileDescriptor> {
		public final ContentResolver contentResolver;

		public FileDescriptorFactory(ContentResolver contentResolver) {
			this.contentResolver = contentResolver;
		}

		@Override
		public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
			return new UriLoader<>(this);
		}

		@Override
		public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
			// The fetcher shares this factory's resolver, so all descriptors come from one
			// ContentResolver.
			return new FileDescriptorLocalUriFetcher(contentResolver, uri);
		}

		@Override
		public void teardown() {
			// Nothing is held.
		}
	}


	/**
	 * A loader factory for producing {@link AssetFileDescriptor}s from {@link Uri}s.
	 */
	public static final class AssetFileDescriptorFactory
			implements ModelLoaderFactory<Uri, AssetFileDescriptor>, FetcherFactory<AssetFileDescriptor> {
		public final ContentResolver contentResolver;

		public AssetFileDescriptorFactory(ContentResolver contentResolver) {
			this.contentResolver = contentResolver;
		}

		@Override
		public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
			return new UriLoader<>(this);
		}

		@Override
		public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
			return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
		}

		@Override
		public void teardown() {
			// Nothing is held.
		}
	}
}
