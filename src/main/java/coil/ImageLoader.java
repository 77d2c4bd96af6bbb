/*
 * Defines the loader contract, made of components, default options, a memory cache and a
 * suspending execute that takes a Continuation, plus a Builder that gathers configuration and
 * returns a RealImageLoader. The constructor keeps the application context, takes defaults from
 * i_2.b() and leaves the caches, HTTP client, listener factory and registry null. build() fills
 * each null slot: EventListener.Factory.b for the factory, a new ComponentRegistry, and Lazy
 * wrappers whose lambdas create the memory cache, disk cache or OkHttpClient only on first access.
 */
package coil;

import android.content.Context;

import coil.disk.DiskCache;
import coil.memory.MemoryCache;
import coil.util.i_2;
import coil.util.o_2;
import coil.util.s_2;

import kotlin.coroutines.Continuation;

import lazy.Lazies;
import lazy.Lazy;

import okhttp3.OkHttpClient;

import request.DefaultRequestOptions;
import request.ImageRequest;

/**
 * A service class that executes {@link ImageRequest}s.
 */
public interface ImageLoader {
    /**
     * The registry of components.
     */
    ComponentRegistry getComponents();

    /**
     * The default {@link DefaultRequestOptions}.
     */
    DefaultRequestOptions getDefaults();

    /**
     * The memory cache.
     */
    MemoryCache getMemoryCache();

    /**
     * Executes {@code imageRequest} as a suspending call.
     *
     * @param imageRequest The request to execute.
     */
    Object execute(ImageRequest imageRequest, Continuation continuation);

    /**
     * A builder for creating new instances of {@link ImageLoader}.
     */
    final class Builder {
        // application context
        public final Context a;
        /**
         * Passed to the loader as is; build() has no fallback for it, so a null set here reaches
         * RealImageLoader unchanged.
         */
        public DefaultRequestOptions defaults;
        // lazily created memory cache
        public Lazy c;
        // lazily created disk cache
        public Lazy d;
        // lazily created OkHttpClient
        public Lazy e;
        public EventListener.Factory eventListenerFactory;
        public ComponentRegistry componentRegistry;
        public o_2 options;

        public Builder(Context context) {
            // Keeping only the application context stops the builder and loader from holding a
            // short-lived context such as an Activity.
            this.a = context.getApplicationContext();
            defaults = i_2.b();
            // All three lazies start null, which tells build() to install the default factories e,
            // f and g.
            e = c = d = null;
            eventListenerFactory = null;
            componentRegistry = null;
            options = new o_2(false, false, false, 0, null, 31, null);
        }

        /**
         * Called only from the lazy created in build(), so the memory cache is constructed when
         * the loader first reads it, not at build time.
         */
        public static final MemoryCache e(Builder builder) {
            return new MemoryCache.Builder(builder.a).build();
        }

        public static final DiskCache f(Builder builder) {
            return s_2.a.a(builder.a);
        }

        public static final OkHttpClient g() {
            return new OkHttpClient();
        }

        /**
         * Build a new {@link ImageLoader} instance.
         */
        public final ImageLoader build() {
            Context applicationContext = this.a;
            EventListener.Factory factory = this.eventListenerFactory;
            if (factory == null) {
                factory = EventListener.Factory.b;
            }

            Lazy memoryCache = this.c;
            if (memoryCache == null) {
                // The lambda captures the builder rather than a cache, so e(this) runs from the
                // builder's application context only on first access.
                memoryCache = Lazies.lazy(() -> e(this));
            }

            Lazy diskCache = this.d;
            if (diskCache == null) {
                diskCache = Lazies.lazy(() -> f(this));
            }

            Lazy okHttpClient = this.e;
            if (okHttpClient == null) {
                okHttpClient = Lazies.lazy(() -> g());
            }
            ComponentRegistry registry = this.componentRegistry;
            if (registry == null) {
                registry = new ComponentRegistry();
            }
            DefaultRequestOptions defaults = this.defaults;
            return new RealImageLoader(applicationContext, defaults, memoryCache, diskCache, okHttpClient, factory, registry, options, null);
        }
    }
}
