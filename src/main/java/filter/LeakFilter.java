package filter;

/**
 * Lays a light-leak bitmap over the picture with a screen blend: black in the leak changes
 * nothing, and light in it only brightens.
 */
public class LeakFilter extends FilterSource {
    private static final String SCREEN_FRAGMENT_SHADER = INPUTS
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 leak = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(vec3(1.0) - (vec3(1.0) - base.rgb) * (vec3(1.0) - leak.rgb), base.a);\n"
            + "}";

    public LeakFilter() {
        super(SCREEN_FRAGMENT_SHADER);
    }
}
