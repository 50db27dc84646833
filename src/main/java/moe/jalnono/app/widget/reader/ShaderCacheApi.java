/*
 * Holds AGSL source for two RuntimeShader effects and helpers that set uniforms on them.
 * createPageCurlShader returns a shader that redraws its content input as a wavy, curled page,
 * driven by the progress and direction uniforms that setProgress and setDirection write. The
 * caller must also supply content, width and height, which must be nonzero because every pixel
 * position is divided by them. compileDragShader builds a corner-fold shader only to compile it,
 * then drops the instance. RuntimeShader needs Android 13 (API 33) or later.
 */
package moe.jalnono.app.widget.reader;

import android.graphics.RuntimeShader;

public abstract class ShaderCacheApi {
    /**
     * Each call compiles a fresh shader. Each pixel is first mapped into curl space: direction
     * below 0.5 leaves it unchanged, below 1.5 mirrors it in x, and anything else swaps x and y.
     * The projected page position is only computed forward from the page coordinate u, so 14
     * bisection steps search for the u whose projected x matches the pixel, narrowing it to
     * 1/16384. Pixels past the right edge get a fading shadow out to three shadow widths. Pixels
     * left of the left edge, or rows that perspective pushes off the page, are transparent.
     */
    public static RuntimeShader createPageCurlShader() {
        // At progress 0.1 the curl radius is 0.18 × 0.1 × 5 = 0.09 and the page shifts left by 0.1
        // − 0.05 = 0.05. From 0.2 upward the radius stays at 0.18. Progress of 0.0001 or less
        // returns the content untouched.
        return new RuntimeShader("\nuniform shader content;\n\nuniform float progress;\nuniform float width;\nuniform float height;\n\n// ================================================================\n// direction\n// 0 = Right -> Left\n// 1 = Left  -> Right\n// 2 = Bottom -> Top\n// ================================================================\nuniform float direction;\n\nconst float PI = 3.14159265359;\nconst float GRID = 25.0;\nconst float RADIUS = 0.18;\n\nfloat2 toCurlSpace(float2 uv) {\n    if (direction < 0.5) return uv;\n    if (direction < 1.5) return float2(1.0 - uv.x, uv.y);\n    return float2(uv.y, uv.x);\n}\n\nfloat2 fromCurlSpace(float2 uv) {\n    if (direction < 0.5) return uv;\n    if (direction < 1.5) return float2(1.0 - uv.x, uv.y);\n    return float2(uv.y, uv.x);\n}\n\nfloat calcRadius(float perc) {\n    float r = RADIUS;\n    if (perc < 0.20) r = RADIUS * perc * 5.0;\n    return clamp(r, 0.0, RADIUS);\n}\n\nfloat calcMoveX(float perc) {\n    return (perc > 0.05) ? perc - 0.05 : 0.0;\n}\n\nfloat pageX(float u, float perc) {\n    float r = calcRadius(perc);\n    float moveX = calcMoveX(perc);\n    float baseX = u * (1.0 - r) - moveX;\n    float curlZone = 1.0 - smoothstep(0.0, 0.58, u);\n    float arc = sin(curlZone * PI * 0.5);\n    return baseX - arc * r * 0.012;\n}\n\nfloat pageZ(float u, float perc) {\n    float r = calcRadius(perc);\n    float dx = GRID * perc;\n    float col = u * GRID;\n    float frequency = PI / (GRID * 0.60);\n    return r * (sin(frequency * (col - dx)) + 1.10);\n}\n\nfloat perspectiveScale(float z) {\n    return 1.0 + z * 0.35;\n}\n\nfloat projectX(float x, float z) {\n    return x * perspectiveScale(z);\n}\n\nhalf4 main(float2 p) {\n    float t = clamp(progress, 0.0, 1.0);\n    if (t <= 0.0001) return content.eval(p);\n\n    float2 uv = p / float2(width, height);\n    float2 curlUV = toCurlSpace(uv);\n    float targetX = curlUV.x;\n\n    float leftX = projectX(pageX(0.0, t), pageZ(0.0, t));\n    float rightX = projectX(pageX(1.0, t), pageZ(1.0, t));\n\n    if (targetX > rightX) {\n        float outside = targetX - rightX;\n        float shadowWidth = mix(0.010, 0.045, t);\n        float shadow = exp(-outside / max(shadowWidth, 0.0001)) * mix(0.08, 0.28, t);\n        return (outside < shadowWidth * 3.0) ? half4(0.0, 0.0, 0.0, shadow) : half4(0.0);\n    }\n    if (targetX < leftX) return half4(0.0);\n\n    float low = 0.0, high = 1.0, u = 0.5;\n    for (int i = 0; i < 14; i++) {\n        float mid = (low + high) * 0.5;\n        if (projectX(pageX(mid, t), pageZ(mid, t)) < targetX) low = mid; else high = mid;\n    }\n    u = (low + high) * 0.5;\n\n    float z = pageZ(u, t);\n    float scale = perspectiveScale(z);\n    float pageY = 0.5 + (curlUV.y - 0.5) / max(scale, 0.001);\n\n    if (pageY < 0.0 || pageY > 1.0) return half4(0.0);\n\n    float2 textureUV = fromCurlSpace(float2(clamp(u, 0.0, 1.0), clamp(pageY, 0.0, 1.0)));\n    half4 color = content.eval(textureUV * float2(width, height));\n\n    float surface = cos((u - t) * PI / 0.60);\n    color.rgb *= half(clamp(0.965 + surface * 0.025, 0.94, 1.0));\n    color.rgb *= half(1.0 - smoothstep(0.0, 0.42, 1.0 - u) * t * 0.065);\n    color.rgb *= half(1.0 - smoothstep(0.82, 1.0, u) * t * 0.10);\n\n    return color;\n}\n");
    }

    /**
     * The page-curl source compares this value with 0.5 and 1.5, so 0, 1 and 2 select its three
     * modes, and any value from 1.5 up acts as 2.
     */
    public static void setDirection(RuntimeShader runtimeShader, float f) {
        runtimeShader.setFloatUniform("direction", f);
    }

    /**
     * Constructing the RuntimeShader compiles the source and throws IllegalArgumentException if
     * that fails. The fold line passes through the midpoint of corner and dragPoint, at right
     * angles to the drag, and d is a pixel's signed distance from it. With corner (0,0) and
     * dragPoint (100,0), a pixel at x=0 has d=−50, below −45, so it shows content dimmed to 1 −
     * exp(−5/15) × 0.25 ≈ 0.82. A pixel at x=100 has d=50 and mirrors to x=0, inside the page, so
     * it shows backColor.
     */
    public static void compileDragShader() {
        new RuntimeShader("\nuniform shader content;\n\nuniform float2 dragPoint;   // 当前手指坐标 (像素)\nuniform float2 corner;      // 纸张起始角坐标 (像素)\nuniform float width;\nuniform float height;\nuniform half4 backColor;\n\nconst float PI = 3.14159265359;\nconst float R = 45.0; // 卷曲半径 (像素)\n\nvec4 main(vec2 p) {\n    vec2 C = corner;\n    vec2 P = dragPoint;\n    \n    // 如果没有拖拽，直接返回原图\n    float dist = distance(C, P);\n    if (dist < 1.0) return content.eval(p);\n\n    // 1. 计算折叠几何\n    vec2 V = P - C;\n    vec2 n = normalize(V); // 拖拽方向向量 (指向 P)\n    vec2 mid = (C + P) * 0.5; // 中点，折痕线穿过此点\n    \n    // 当前点 p 到折痕线的垂直投影距离 d (d > 0 表示在被拉起的一侧)\n    float d = dot(p - mid, n);\n    \n    // 2. 区域渲染逻辑\n    \n    // --- 区域 A: 尚未卷起的正面 (Page Base) ---\n    if (d < -R) {\n        // 计算靠近折痕的阴影 (Drop Shadow on base)\n        float shadow = 1.0 - exp((d + R) / 15.0) * 0.25;\n        vec4 col = content.eval(p);\n        return vec4(col.rgb * clamp(shadow, 0.7, 1.0), col.a);\n    }\n    \n    // --- 区域 B: 翻过去的背面 (Page Back) 或 揭开后的透明区 ---\n    if (d > R) {\n        // 计算镜像点 (反射投影)\n        vec2 mirroredP = p - 2.0 * d * n;\n        \n        // 检查镜像点是否在原纸张矩形内\n        if (mirroredP.x >= 0.0 && mirroredP.x <= width && mirroredP.y >= 0.0 && mirroredP.y <= height) {\n            // 渲染背面：增加渐变光影\n            float shading = 0.85 + 0.15 * dot(n, vec2(1.0, 0.0));\n            return vec4(backColor.rgb * shading, backColor.a);\n        }\n        // 出界：透明，显示底层页面\n        return vec4(0.0);\n    }\n    \n    // --- 区域 C: 卷曲过渡带 (圆柱体卷动区) ---\n    // 将距离映射为圆柱上的旋转角度 [0, PI]\n    float theta = (d + R) / (2.0 * R) * PI;\n    \n    if (theta < PI * 0.5) {\n        // 正面弯曲部分 (Front side of the cylinder)\n        // 计算映射回平面的弧长偏移\n        float arcOffset = R * sin(theta) - (d + R);\n        vec2 sampleP = p - n * arcOffset;\n        \n        vec4 col = content.eval(sampleP);\n        // 受光：折痕顶部最亮，向两侧变暗\n        float light = 0.8 + 0.2 * cos(theta);\n        return vec4(col.rgb * light, col.a);\n    } else {\n        // 背面弯曲部分 (Back side of the cylinder)\n        float light = 0.7 + 0.3 * sin(theta);\n        return vec4(backColor.rgb * light, backColor.a);\n    }\n}\n");
    }

    /**
     * The page-curl shader clamps progress to 0..1 itself, so out-of-range values act as the
     * nearer end.
     */
    public static void setProgress(RuntimeShader runtimeShader, float f) {
        runtimeShader.setFloatUniform("progress", f);
    }
}
