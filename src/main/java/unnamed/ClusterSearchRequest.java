/*
 * Request data holding a list of clusters and a nullable boxed search radius.
 */
package unnamed;

import nl.brisabex.android.activity.search.Cluster;

import java.util.List;

public class ClusterSearchRequest {
    public List<Cluster> clusters;
    public Double        radius;

    public ClusterSearchRequest() {
    }
}
