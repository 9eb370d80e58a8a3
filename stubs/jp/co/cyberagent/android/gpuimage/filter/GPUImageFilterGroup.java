/*
 * Stand-in for GPUImage's filter group (jp.co.cyberagent.android:gpuimage): it keeps the filters
 * that a real renderer would run one after another.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        super(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
        this.filters = filters;
    }
}
