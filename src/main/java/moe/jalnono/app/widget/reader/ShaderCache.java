package moe.jalnono.app.widget.reader;

import android.graphics.RuntimeShader;

public abstract class ShaderCache {

    /**
     * Created once when the class loads and shared by every caller, so uniforms set on it apply to
     * all users.
     */
    public static final RuntimeShader shader = ShaderCacheApi.createPageCurlShader();

    static {
        // Builds the drag-curl shader once; the instance itself is not kept.
        ShaderCacheApi.compileDragShader();
    }
}
