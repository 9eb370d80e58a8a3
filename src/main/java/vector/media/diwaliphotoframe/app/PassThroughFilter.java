package vector.media.diwaliphotoframe.app;

import filter.BaseFilter;

/**
 * A step that leaves the picture as it is: the "none" entry of a list.
 */
public class PassThroughFilter extends BaseFilter {

    public PassThroughFilter() {
        super(NO_FILTER_FRAGMENT_SHADER);
    }
}
