// Stand-in for comScore's SDK configuration (com.comscore.Configuration), which no registry reached here serves:
// holds the publisher configurations added to it.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public final class Configuration {
    private final List<PublisherConfiguration> clients = new ArrayList<>();

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }
}
