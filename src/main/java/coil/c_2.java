package coil;

import android.graphics.Bitmap;

import coil.decode.DecodeResult;
import coil.decode.Decoder;
import coil.fetch.FetchResult;
import coil.fetch.Fetcher;

import coil.request.ImageRequest;
import coil.request.Options;

import coil.transition.Transition;

/**
 * Empty default bodies of the {@link EventListener} callbacks.
 */
public abstract class c_2 {
    /**
     * Each EventListener default method forwards here with the listener as first argument, so
     * these empty bodies are what a listener does for any callback it does not override. Code
     * added here runs for every such listener, NONE included.
     */
    public static void o(EventListener eventListener, ImageRequest imageRequest, Bitmap bitmap) {
    }

    public static void a(EventListener eventListener, ImageRequest imageRequest, Decoder decoder, Options options, DecodeResult decodeResult) {
    }

    public static void b(EventListener eventListener, ImageRequest imageRequest, Decoder decoder, Options options) {
    }

    public static void c(EventListener eventListener, ImageRequest imageRequest, Fetcher fetcher, Options options,
                  FetchResult fetchResult) {
    }

    public static void d(EventListener eventListener, ImageRequest imageRequest, Fetcher fetcher, Options options) {
    }

    public static void e(EventListener eventListener, ImageRequest imageRequest, String key) {
    }

    public static void f(EventListener eventListener, ImageRequest imageRequest, Object data) {
    }

    public static void g(EventListener eventListener, ImageRequest imageRequest, Object data) {
    }

    public static void h(EventListener eventListener, ImageRequest imageRequest, Object data) {
    }

    public static void i(EventListener eventListener, ImageRequest imageRequest) {
    }

    /**
     * Receives the success result forwarded from EventListener.a.
     */
    public static void j(EventListener eventListener, ImageRequest imageRequest, coil.request.SuccessResult imageMetadata) {
    }

    public static void k(EventListener eventListener, ImageRequest imageRequest) {
    }

    /**
     * Receives the error result forwarded from EventListener.d.
     */
    public static void l(EventListener eventListener, ImageRequest imageRequest, coil.request.ErrorResult errorResult) {
    }

    public static void m(EventListener eventListener, ImageRequest imageRequest, coil.size.Size transformation) {
    }

    public static void n(EventListener eventListener, ImageRequest imageRequest) {
    }

    /**
     * o and p both take a Bitmap: EventListener.r routes to o and l routes to p, so keep that
     * pairing when editing either.
     */
    public static void p(EventListener eventListener, ImageRequest imageRequest, Bitmap bitmap) {
    }

    public static void q(EventListener eventListener, ImageRequest imageRequest, Transition transition) {
    }

    public static void r(EventListener eventListener, ImageRequest imageRequest, Transition transition) {
    }
}
