/*
 * Blends the second image over the picture by that image's alpha. Alpha 1 replaces the picture's
 * colour, alpha 0 keeps it, and the picture's own alpha is always kept.
 */
package filter;

/**
 * Lays its bitmap over the picture, through the bitmap's own transparency.
 */
public class ImageFilterAssetSource extends FilterSource {
    /**
     * For example, overlay alpha 0.25 gives three parts picture to one part overlay.
     */
    private static final String OVERLAY_FRAGMENT_SHADER = INPUTS
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), base.a);\n"
            + "}";

    public ImageFilterAssetSource() {
        super(OVERLAY_FRAGMENT_SHADER);
    }
}
