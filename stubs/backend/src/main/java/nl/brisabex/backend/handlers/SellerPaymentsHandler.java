// Stand-in for the marketplace's backend: the seller payments API (what a seller paid for his ads, and
// his invoice preferences: invoices by email, with the name and address they are made out to).
package nl.brisabex.backend.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nl.brisabex.backend.Store;

/**
 * The caller is the user of the Bearer token; every call answers 401 without one.
 * <ul>
 * <li>GET /bff/seller-payments/v1/overview: the caller's payments grouped by year, month and day, newest first, with
 * the totals of each month and day in cents ({years: [{date, months: [{date, totalValue, days: [{date, totalValue,
 * payments: [{title, subtitle, value}]}]}]}], emptyMessage, userHasOptedInForDigitalInvoice}).</li>
 * <li>GET /bff/seller-payments/v1/odi-preferences-form: the caller's invoice preferences (optInForDigitalInvoice,
 * companyName, street, houseNumber, postcode, city, vatNumber, companyNumber); not opted in and his name until he
 * saved them.</li>
 * <li>POST /bff/seller-payments/v1/odi-preferences-form (those fields): stores them; 400 when he opts in without a
 * name, street, house number, postcode or city.</li>
 * </ul>
 */
public final class SellerPaymentsHandler extends ApiHandler {

    static final String[] ADDRESS_FIELDS = {"companyName", "street", "houseNumber", "postcode", "city"};
    static final String[] FIELDS = {"companyName", "street", "houseNumber", "postcode", "city", "vatNumber", "companyNumber"};

    public SellerPaymentsHandler(Store store) {
        super(store, CAMEL_CASE);

        route("GET", "/bff/seller-payments/v1/overview", r -> overview(caller(r)));
        route("GET", "/bff/seller-payments/v1/odi-preferences-form", r -> preferences(caller(r)));
        route("POST", "/bff/seller-payments/v1/odi-preferences-form", r -> {
            String userId = caller(r);
            JsonObject form = JsonParser.parseString(r.body()).getAsJsonObject();
            boolean optIn = form.has("optInForDigitalInvoice") && !form.get("optInForDigitalInvoice").isJsonNull()
                && form.get("optInForDigitalInvoice").getAsBoolean();
            Map<String, Object> preferences = new LinkedHashMap<>();
            preferences.put("optInForDigitalInvoice", optIn);
            for (String field : FIELDS) {
                String value = text(form, field);
                if (optIn && value.isBlank() && List.of(ADDRESS_FIELDS).contains(field)) {
                    throw new HttpError(400, "INVALID_FORM", "Vul je naam en adres in.");
                }
                preferences.put(field, value);
            }
            store.setOdiPreferences(userId, preferences);
            return Map.of();
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/bff/seller-payments/");
    }

    private Map<String, Object> preferences(String userId) {
        Map<String, Object> saved = store.odiPreferences(userId);
        if (saved != null) return saved;
        Map<String, Object> preferences = new LinkedHashMap<>();
        preferences.put("optInForDigitalInvoice", false);
        Store.User user = store.user(userId);
        preferences.put("companyName", user == null ? "" : user.name());
        return preferences;
    }

    private Map<String, Object> overview(String userId) {
        // year -> month -> day -> payments, newest first.
        Map<String, Map<String, Map<String, List<Store.SellerPayment>>>> tree = new TreeMap<>(Comparator.reverseOrder());
        for (Store.SellerPayment payment : store.sellerPayments(userId)) {
            String day = payment.date();
            tree.computeIfAbsent(day.substring(0, 4), k -> new TreeMap<>(Comparator.reverseOrder()))
                .computeIfAbsent(day.substring(0, 7), k -> new TreeMap<>(Comparator.reverseOrder()))
                .computeIfAbsent(day, k -> new ArrayList<>())
                .add(payment);
        }
        List<Object> years = new ArrayList<>();
        tree.forEach((year, months) -> {
            List<Object> monthList = new ArrayList<>();
            months.forEach((month, days) -> {
                List<Object> dayList = new ArrayList<>();
                long monthTotal = 0;
                for (Map.Entry<String, List<Store.SellerPayment>> day : days.entrySet()) {
                    long dayTotal = 0;
                    List<Object> payments = new ArrayList<>();
                    for (Store.SellerPayment payment : day.getValue()) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("title", payment.productType());
                        item.put("subtitle", payment.adTitle());
                        item.put("value", payment.cents());
                        payments.add(item);
                        dayTotal += payment.cents();
                    }
                    monthTotal += dayTotal;
                    dayList.add(Map.of("date", date(day.getKey()), "totalValue", dayTotal, "payments", payments));
                }
                monthList.add(Map.of("date", date(month + "-01"), "totalValue", monthTotal, "days", dayList));
            });
            years.add(Map.of("date", date(year + "-01-01"), "months", monthList));
        });
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("years", years);
        if (years.isEmpty()) answer.put("emptyMessage", "Je hebt nog geen betalingen gedaan.");
        answer.put("userHasOptedInForDigitalInvoice", preferences(userId).get("optInForDigitalInvoice"));
        return answer;
    }

    /** A day at noon UTC, so that it stays the same day in the app's time zone. */
    private static String date(String day) {
        return day + "T12:00:00.000Z";
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String caller(Request r) {
        if (r.userId() == null) throw new HttpError(401, "NOT_LOGGED_IN", "Log eerst in.");
        return r.userId();
    }
}
