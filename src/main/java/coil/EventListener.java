/*
 * Declares callbacks for the stages of running an ImageRequest: the start and end of fetching and
 * decoding with their Fetcher, Decoder, Options and results, plus transformation, transition,
 * bitmap, mapped-data and String-key events. Each default method passes this listener, followed by
 * its own arguments, to a static method of c_2 whose body is empty. An implementation therefore
 * overrides only the events it needs, and NONE, which overrides nothing, ignores all of them.
 * Factory picks a listener per request, and its constant b defers to f_2.a.
 */
package coil;

import android.graphics.Bitmap;

import coil.decode.DecodeResult;
import coil.decode.Decoder;
import coil.fetch.FetchResult;
import coil.fetch.Fetcher;

import request.ImageRequest;
import request.Options;

import transition.Transition;

/**
 * A listener for observing the execution of an {@link ImageRequest}.
 */
public interface EventListener extends ImageRequest.Listener {

    /**
     * Holds one shared instance in its static field a, which the interface constant a below
     * exposes.
     */
    final class b_2 {

        public static final b_2 a = new b_2();

    }

    b_2 a = b_2.a;

    /**
     * A no-op {@link EventListener} that is used if no other listener is set.
     */
    EventListener NONE = new EventListener() {

    };

    /**
     * The four overrides from ImageRequest.Listener forward to c_2 the same way as the interface's
     * own defaults, so they do nothing unless a listener overrides them.
     */
    @Override
    default void a(ImageRequest request, s2.d_2 result) {
        c_2.j(this, request, result);
    }

    @Override
    default void b(ImageRequest request) {
        c_2.i(this, request);
    }

    @Override
    default void c(ImageRequest request) {
        c_2.k(this, request);
    }

    @Override
    default void d(ImageRequest request, s2.n_2 result) {
        c_2.l(this, request, result);
    }

    /**
     * Callback letters don't match their c_2 targets: e forwards to c_2.h and g to c_2.f, for
     * example, so check the pairing before renaming or adding a callback.
     */
    default void e(ImageRequest request, Object mappedData) {
        c_2.h(this, request, mappedData);
    }

    default void f(ImageRequest request) {
        c_2.n(this, request);
    }

    default void g(ImageRequest request, Object asset) {
        c_2.f(this, request, asset);
    }

    default void h(ImageRequest request, t2.f_2 transformation) {
        c_2.m(this, request, transformation);
    }

    default void i(ImageRequest request, Fetcher fetcher, Options options) {
        c_2.d(this, request, fetcher, options);
    }

    default void j(ImageRequest request, String key) {
        c_2.e(this, request, key);
    }

    default void k(ImageRequest request, Transition transition) {
        c_2.r(this, request, transition);
    }

    default void l(ImageRequest request, Bitmap bitmap) {
        c_2.p(this, request, bitmap);
    }

    default void m(ImageRequest request, Transition transition) {
        c_2.q(this, request, transition);
    }

    default void n(ImageRequest request, Fetcher fetcher, Options options, FetchResult result) {
        c_2.c(this, request, fetcher, options, result);
    }

    default void o(ImageRequest request, Object fetchResult) {
        c_2.g(this, request, fetchResult);
    }

    default void p(ImageRequest request, Decoder decoder, Options options) {
        c_2.b(this, request, decoder, options);
    }

    default void q(ImageRequest request, Decoder decoder, Options options, DecodeResult result) {
        c_2.a(this, request, decoder, options, result);
    }

    default void r(ImageRequest request, Bitmap bitmap) {
        c_2.o(this, request, bitmap);
    }

    /** {@link Factory} creates new {@link EventListener} instances. */
    interface Factory {

        final class a_2 {
            public final static a_2 a = new a_2();
        }

        a_2 a = a_2.a;

        /**
         * Return the listener for {@code request}.
         *
         * @param request The request being executed.
         * @return The event listener for {@code request}.
         */
        EventListener a(ImageRequest request);

        /**
         * Default factory: a method reference to f_2.a, which ignores the request and returns
         * NONE. ImageLoader.Builder.build falls back on it when no factory was set.
         */
        Factory b = coil.f_2::a;
    }
}
