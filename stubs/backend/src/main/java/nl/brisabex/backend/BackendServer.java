// Stand-in for the marketplace's backend, which no registry serves: a small local HTTP server
// (com.sun.net.httpserver) that keeps ads, categories, feeds, users and counters in memory and answers
// the app's APIs on loopback. One handler class per API area (see handlers/); add a handler to HANDLERS.
package nl.brisabex.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Function;

import nl.brisabex.backend.handlers.AccountHandler;
import nl.brisabex.backend.handlers.AdTippingHandler;
import nl.brisabex.backend.handlers.SaleabilityHandler;
import nl.brisabex.backend.handlers.AddressHandler;
import nl.brisabex.backend.handlers.AdsHandler;
import nl.brisabex.backend.handlers.MyAdsHandler;
import nl.brisabex.backend.handlers.Syi2Handler;
import nl.brisabex.backend.handlers.PicturesHandler;
import nl.brisabex.backend.handlers.ApiHandler;
import nl.brisabex.backend.handlers.GeocodeHandler;
import nl.brisabex.backend.handlers.BadgeCountHandler;
import nl.brisabex.backend.handlers.BarcodeHandler;
import nl.brisabex.backend.handlers.MessagingHandler;
import nl.brisabex.backend.handlers.NativeAdsHandler;
import nl.brisabex.backend.handlers.P2PPaymentsHandler;
import nl.brisabex.backend.handlers.BuyNowHandler;
import nl.brisabex.backend.handlers.CarsHandler;
import nl.brisabex.backend.handlers.CategoriesHandler;
import nl.brisabex.backend.handlers.ConfigHandler;
import nl.brisabex.backend.handlers.FeedsHandler;
import nl.brisabex.backend.handlers.SellerPaymentsHandler;
import nl.brisabex.backend.handlers.SettingsHandler;
import nl.brisabex.backend.handlers.SmallBusinessHandler;
import nl.brisabex.backend.handlers.ShippingHandler;
import nl.brisabex.backend.handlers.ThemeHandler;
import nl.brisabex.backend.handlers.UserDataHandler;
import nl.brisabex.backend.handlers.VipHandler;

/**
 * Starts the server on 127.0.0.1. The app reaches it through its base URL setting, the system property
 * {@link #BASE_URL_PROPERTY} (see TenantApiConfigFactory in the app); {@link #baseUrl()} gives the value.
 */
public final class BackendServer implements AutoCloseable {

    /** The app's base URL setting. */
    public static final String BASE_URL_PROPERTY = "backend.baseUrl";
    public static final int DEFAULT_PORT = 8089;

    /** The API areas, one handler each. */
    private static final List<Function<Store, ApiHandler>> HANDLERS = List.of(
        ConfigHandler::new,
        CategoriesHandler::new,
        FeedsHandler::new,
        BadgeCountHandler::new,
        AdsHandler::new,
        AccountHandler::new,
        SettingsHandler::new,
        UserDataHandler::new,
        MessagingHandler::new,
        P2PPaymentsHandler::new,
        BuyNowHandler::new,
        NativeAdsHandler::new,
        ThemeHandler::new,
        VipHandler::new,
        GeocodeHandler::new,
        AddressHandler::new,
        MyAdsHandler::new,
        SellerPaymentsHandler::new,
        ShippingHandler::new,
        Syi2Handler::new,
        PicturesHandler::new,
        SaleabilityHandler::new,
        AdTippingHandler::new,
        SmallBusinessHandler::new,
        BarcodeHandler::new,
        CarsHandler::new
    );

    private final HttpServer server;
    private final Store store;

    private BackendServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts a server with the demo data; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Store.withDemoData());
    }

    public static BackendServer start(int port, Store store) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(server, store);
        // The handlers may name the server's own pictures by full address as they start.
        store.serveAt(backend.baseUrl());
        for (Function<Store, ApiHandler> factory : HANDLERS) {
            ApiHandler handler = factory.apply(store);
            for (String context : handler.contexts()) {
                server.createContext(context, handler);
            }
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL of the server, e.g. http://127.0.0.1:8089, the value of the app's setting. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public Store store() {
        return store;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** java -jar backend.jar [port]: serves the demo data until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = start(port);
        System.out.println(BASE_URL_PROPERTY + "=" + server.baseUrl());
    }
}
