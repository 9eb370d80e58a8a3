/*
 * Stand-in for GPUImage's filter base type (jp.co.cyberagent.android:gpuimage): it keeps its
 * shaders and the hooks that subclasses override; the stand-in renderer compiles and runs none.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void onInit() {
    }

    public void onInitialized() {
    }

    /**
     * Always returns 0 here, where GPUImage returns the linked shader program's id once the filter
     * is initialized.
     */
    public int getProgram() {
        return 0;
    }

    /**
     * Ignores its arguments, where GPUImage queues a glUniform1f call for the next draw.
     */
    protected void setFloat(int location, float floatValue) {
    }
}
