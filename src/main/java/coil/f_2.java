package coil;

import coil.request.ImageRequest;

// 抽离EventListener#Factory的默认实现。
public abstract class f_2 {
    static {
        // Touches the factory's companion so that it is initialized with this class.
        EventListener.Factory.Companion companion = EventListener.Factory.Companion;
    }

    // 它只是返回 NONE
    public static EventListener a(ImageRequest imageRequest) {
        // Every request gets this same instance, so it must hold no per-request state.
        return EventListener.NONE;
    }
}
