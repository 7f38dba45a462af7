/*
 * Stand-in for the outside ccui library (not available): the cache of data sets a picture's data
 * fetcher keeps. Its callers only create it.
 */
package ccui.data.dataset;

import java.io.Serializable;

public class CustomDataSet implements Serializable {

    private static final long serialVersionUID = 1L;
}
