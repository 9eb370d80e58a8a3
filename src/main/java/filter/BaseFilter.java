package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * A GPUImage step over the picture and, where a subclass blends one in, a second image. Each
 * subclass carries its own fragment shader.
 */
public class BaseFilter extends GPUImageTwoInputFilter {

    public BaseFilter(String fragmentShader) {
        super(fragmentShader);
    }
}
