package filter;

/**
 * A step that blends the image handed to setBitmap over the picture.
 */
public class FilterSource extends BaseFilter {
    /** The declarations that each blend's fragment shader starts with: the picture and the image. */
    protected static final String INPUTS = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n";

    public FilterSource(String fragmentShader) {
        super(fragmentShader);
    }
}
