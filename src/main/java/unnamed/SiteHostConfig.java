/*
 * Singleton host configuration that supplies fixed link and www host names, a list of development
 * hosts, and a payment-finished host set built by extending the inherited one. All fields are
 * filled during static initialization.
 */
package unnamed;

public final class SiteHostConfig extends HostConfig {
    @NotNull
    public static final SiteHostConfig INSTANCE = new SiteHostConfig();
    @NotNull
    private static final String hostLink = "link.shop.example";
    @NotNull
    private static final String[] hostsWww = new String[]{"www.shop.example"};
    @NotNull
    private static final String[] devHosts;
    @NotNull
    private static final HostSet hostPaymentFinished;

    private SiteHostConfig() {
    }

    @Override
    @NotNull
    public String[] getDevHosts() {
        return devHosts;
    }

    @Override
    @NotNull
    public String getHostLink() {
        return hostLink;
    }

    @Override
    @NotNull
    public HostSet getHostPaymentFinished() {
        return hostPaymentFinished;
    }

    @Override
    @NotNull
    public String[] getHostsWww() {
        return hostsWww;
    }

    static {
        String[] hosts = new String[5];
        hosts[0] = "www.shop-test.example";
        hosts[1] = "www.demo.shop-qa.example";
        hosts[2] = "link.demo.shop-qa.example";
        hosts[3] = "www.cloud.integration.shop-qa.example";
        hosts[4] = "link.integration.shop-qa.example";
        devHosts = hosts;
        // This relies on INSTANCE being declared above the static block; if it were placed after
        // the block, INSTANCE would still be null at this point.
        hostPaymentFinished = INSTANCE.getSuperHostPaymentFinished().add("payment.finished.nl");
    }

    // Extends the inherited set rather than this class's own (not yet initialized) one.
    private HostSet getSuperHostPaymentFinished() {
        return super.getHostPaymentFinished();
    }
}
