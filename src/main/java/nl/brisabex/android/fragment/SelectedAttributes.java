/*
 * Keeps the list of chosen attributes and applies each new selection according to its kind:
 * single-select, multi-select, numeric or text. processSelectedAttribute returns true when the
 * attribute ends up in the list. It returns false when the selection was toggled off or the kind
 * is none of these four. List operations match entries by SyiSelectedAttribute.equals, while
 * toggling also requires equal values. The list given to the constructor is stored and returned by
 * reference, so callers share it.
 */
package nl.brisabex.android.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.brisabex.android.datamodel.SyiSelectedAttribute;

import org.jetbrains.annotations.NotNull;

public class SelectedAttributes {

	@NotNull
	private List<SyiSelectedAttribute> attributes;

	public SelectedAttributes() {
		this(new ArrayList<>());
	}

	/**
	 * A null argument gives a fresh empty list.
	 */
	public SelectedAttributes(@Nullable List<SyiSelectedAttribute> attributes) {
		this.attributes = attributes != null ? attributes : new ArrayList<>();
	}

	@Nullable
	private SyiSelectedAttribute findAttributeWithTheSameValue(SyiSelectedAttribute attribute) {
		for (SyiSelectedAttribute searchedAttribute : attributes) {
			if (haveEqualKeyAndValue(attribute, searchedAttribute)) {
				return searchedAttribute;
			}
		}
		return null;
	}

	/**
	 * Entries must first be equal by equals; their values are then compared null-safely.
	 */
	private boolean haveEqualKeyAndValue(SyiSelectedAttribute firstAttribute, SyiSelectedAttribute secondAttribute) {
		if (!firstAttribute.equals(secondAttribute)) {
			return false;
		}
		return firstAttribute.value == null ? secondAttribute.value == null : firstAttribute.value.equals(secondAttribute.value);
	}

	/**
	 * Remove-then-add replaces any equal entry and moves the new one to the end. Text attributes
	 * are handled the same way.
	 */
	private boolean processSelectedIntegerAttribute(SyiSelectedAttribute newAttribute) {
		attributes.remove(newAttribute);
		attributes.add(newAttribute);
		return true;
	}

	/**
	 * Choosing a value that is already selected toggles it off, removing every entry with the same
	 * key and value.
	 */
	private boolean processSelectedMultiSelectAttribute(SyiSelectedAttribute newAttribute) {
		SyiSelectedAttribute attributeWithTheSameValue = findAttributeWithTheSameValue(newAttribute);
		if (attributeWithTheSameValue != null) {
			removeAttributeWithTheSameKeyAndValue(newAttribute);
			return false;
		}
		attributes.add(newAttribute);
		return true;
	}

	/**
	 * Any equal entry is removed in both cases. If it had the same value, the selection ends there
	 * (toggled off); otherwise the new attribute replaces it.
	 */
	private boolean processSelectedSingleSelectAttribute(SyiSelectedAttribute newAttribute) {
		SyiSelectedAttribute attributeWithTheSameValue = findAttributeWithTheSameValue(newAttribute);
		attributes.remove(newAttribute);
		if (attributeWithTheSameValue != null) {
			return false;
		}
		attributes.remove(newAttribute);
		attributes.add(newAttribute);
		return true;
	}

	private boolean processSelectedTextAttribute(SyiSelectedAttribute newAttribute) {
		attributes.remove(newAttribute);
		attributes.add(newAttribute);
		return true;
	}

	private void removeAttributeWithTheSameKeyAndValue(SyiSelectedAttribute attributeToBeRemoved) {
		Iterator<SyiSelectedAttribute> iterator = attributes.iterator();
		while (iterator.hasNext()) {
			SyiSelectedAttribute attribute = iterator.next();
			if (haveEqualKeyAndValue(attributeToBeRemoved, attribute)) {
				iterator.remove();
			}
		}
	}

	@NonNull
	public List<SyiSelectedAttribute> getAttributes() {
		return attributes;
	}

	/**
	 * If the attribute is absent, indexOf gives -1 and get throws, so check isThisAttributePresent
	 * first.
	 */
	public String getValueFor(SyiSelectedAttribute selectedAttribute) {
		return attributes.get(attributes.indexOf(selectedAttribute)).value;
	}

	public boolean isAnyValueSelectedForKey(String key) {
		for (SyiSelectedAttribute attribute : attributes) {
			if (attribute.key.equals(key)) {
				return true;
			}
		}
		return false;
	}

	public boolean isThisAttributePresent(SyiSelectedAttribute attribute) {
		return attributes.contains(attribute);
	}

	/**
	 * Numeric and text entries are skipped, so only select-type entries count.
	 * searchedAttribute.value must not be null.
	 */
	public boolean isThisAttributeSelected(SyiSelectedAttribute searchedAttribute) {
		for (SyiSelectedAttribute value : attributes) {
			boolean isKeyEqual = value.key.equals(searchedAttribute.key);
			boolean isValueEqual = searchedAttribute.value.equals(value.value);
			boolean isNumericOrText = value.isNumeric() || value.isText();
			if (!isNumericOrText && isKeyEqual && isValueEqual) {
				return true;
			}
		}
		return false;
	}

	public boolean processSelectedAttribute(SyiSelectedAttribute attribute) {
		if (attribute.isSingleSelect()) {
			return processSelectedSingleSelectAttribute(attribute);
		}
		if (attribute.isMultiSelect()) {
			return processSelectedMultiSelectAttribute(attribute);
		}
		if (attribute.isNumeric()) {
			return processSelectedIntegerAttribute(attribute);
		}
		if (attribute.isText()) {
			return processSelectedTextAttribute(attribute);
		}
		// Attributes of any other kind leave the list unchanged.
		return false;
	}

	public void removeAttribute(SyiSelectedAttribute attribute) {
		attributes.remove(attribute);
	}

}
