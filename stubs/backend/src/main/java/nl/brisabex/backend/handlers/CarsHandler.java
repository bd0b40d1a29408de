// Stand-in for the marketplace's backend: the licence-plate lookup of the classic API (snake_case).
package nl.brisabex.backend.handlers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.backend.Store;

/**
 * GET /api/cars/data.json?licensePlate=: the registered car of the plate ({title, category_id, license_plate,
 * car_price_advice: {data: {advised_price}}}, data null when the register has no valuation); 404 for a plate the
 * register does not know.
 */
public final class CarsHandler extends ApiHandler {

    public CarsHandler(Store store) {
        super(store, SNAKE_CASE);
        route("GET", "/api/cars/data.json", r -> {
            Store.Car car = store.car(r.query("licensePlate", ""));
            if (car == null) throw new HttpError(404, "LICENSE_PLATE_UNKNOWN", "Dit kenteken kennen we niet.");
            Map<String, Object> advice = new HashMap<>();
            advice.put("data", car.advisedPriceCents() == null ? null : Map.of("advised_price", car.advisedPriceCents()));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("title", car.title());
            json.put("category_id", car.categoryId());
            json.put("license_plate", car.plate());
            json.put("car_price_advice", advice);
            return json;
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/cars/");
    }
}
