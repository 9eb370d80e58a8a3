package filter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Runs the steps one after another, in list order.
 */
public class FilterGroup extends GPUImageFilterGroup {

    public FilterGroup(List<BaseFilter> filters) {
        super(new ArrayList<GPUImageFilter>(filters));
    }
}
