/*
 * Carries vehicle data found for a license plate. Once syiAttributes and selectedAttributes are
 * filled, mergeLicenseplateDataForPartialAdId turns matching selections into entries appended to
 * preSelectedAttributes.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.CarPriceAdvice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LicensePlateData implements Serializable {
	
	// title: title v/d auto
	public String title;

	// categoryId: wrm dit geselecteerd moet worden
	public int categoryId;
	
	// licensePlate: kenteken
	public String licensePlate;
	
	// carPriceAdvice: optioneel info over de auto-prijs
	public CarPriceAdvice carPriceAdvice;

	public List<DisplayAttribute> syiAttributes;

	public HashMap<String, ArrayList<String>> selectedAttributes;

	public List<SyiSelectedAttribute> preSelectedAttributes = new ArrayList<>();

	/**
	 * Both input collections must be non-null; repeat calls append the same entries again.
	 */
	public void mergeLicenseplateDataForPartialAdId(Long partialAdId){
		for (DisplayAttribute attribute: syiAttributes){
			for (Map.Entry<String, ArrayList<String>> entry: selectedAttributes.entrySet()){
				if (attribute.key.equals(entry.getKey())){
					// Numeric attributes keep only the first selected value; others get one entry
					// per supported id present, so selected [a, c] against supported a, b, c
					// yields two.
					if (attribute.isNumeric()){
						SyiSelectedAttribute selectedAttribute = new SyiSelectedAttribute(partialAdId, attribute.key, entry.getValue().get(0), attribute.attributeType);
						preSelectedAttributes.add(selectedAttribute);
					}
					else{
						if (attribute.supportedValues != null){
							for (DisplayAttribute.Value value: attribute.supportedValues){
								if (entry.getValue().contains(value.id)){
									SyiSelectedAttribute selectedAttribute = new SyiSelectedAttribute(partialAdId, attribute.key, value.id, attribute.attributeType);
									preSelectedAttributes.add(selectedAttribute);
								}
							}
						}
					}
					// Map keys are unique, so the first match ends the inner scan.
					break;
				}
			}
		}
	}
}
