// Stand-in for the Baidu map search SDK (not served by any registry): answers computed locally.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Forward geocoding is not asked for by the app. */
public class GeoCodeResult extends SearchResult {
}
