package filter;

/**
 * A step that blends the image handed to setBitmap over the picture.
 */
public class FilterSource extends BaseFilter {

    public FilterSource(String fragmentShader) {
        super(fragmentShader);
    }
}
