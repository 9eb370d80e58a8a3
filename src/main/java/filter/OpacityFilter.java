/*
 * Blends the second image over the picture like a plain overlay, with the overlay's alpha scaled
 * by an opacity uniform. The opacity is kept in a field so that it can be pushed to the shader
 * once the GL program exists.
 */
package filter;

import android.opengl.GLES20;

/**
 * Lays its bitmap over the picture at an opacity from 0 (unchanged picture) to 1 (the bitmap as
 * it is).
 */
public class OpacityFilter extends FilterSource {
    /**
     * With opacity 0.5 and an overlay alpha of 1, each channel lands halfway between picture and
     * overlay.
     */
    private static final String OPACITY_FRAGMENT_SHADER = INPUTS
            + "uniform lowp float opacity;\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a * opacity), base.a);\n"
            + "}";

    private float opacity = 1f;
    /**
     * Looked up only after the program is linked in onInit. Until then it holds 0.
     */
    private int opacityLocation;

    public OpacityFilter() {
        super(OPACITY_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // super.onInit() builds the program first; asking for the uniform before that would find
        // nothing.
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Pushes the stored value again, so an opacity chosen before initialisation still reaches
        // the shader.
        setOpacity(opacity);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        setFloat(opacityLocation, opacity);
    }
}
