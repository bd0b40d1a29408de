package nl.brisabex.android.datamodel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An address the user entered or shared: street, house number, postcode and place, where it is,
 * and for shipping the name and company it is for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAddress implements Serializable {

    private Long id;
    private String label;
    private String streetName;
    private String houseNumber;
    private String postCode;
    private String placeName;
    private double latitude;
    private double longitude;
    private String completeAddress;
    private String userName;
    private String company;
    private String houseNumberAddition;

    public UserAddress() {
    }

    /**
     * The time becomes the id, so addresses sort by when they were made.
     */
    public UserAddress(double latitude, double longitude, long time, String label, String streetName,
                       String houseNumber, String postCode, String placeName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.id = time;
        this.label = label;
        this.streetName = streetName;
        this.houseNumber = houseNumber;
        this.postCode = postCode;
        this.placeName = placeName;
    }

    /** Street and house number on the first line, postcode and place on the second; the complete address when neither is known. */
    public String twoLineAddress() {
        if (streetName == null && postCode == null) {
            return completeAddress;
        }
        return join(streetName, houseNumber) + "\n" + join(postCode, placeName);
    }

    private static String join(String first, String second) {
        if (first == null || first.isEmpty()) return second == null ? "" : second;
        return second == null || second.isEmpty() ? first : first + " " + second;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCompleteAddress() {
        return completeAddress;
    }

    public void setCompleteAddress(String completeAddress) {
        this.completeAddress = completeAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHouseNumberAddition() {
        return houseNumberAddition;
    }

    public void setHouseNumberAddition(String houseNumberAddition) {
        this.houseNumberAddition = houseNumberAddition;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * True when street, house number, postcode and place are all filled in.
     */
    @JsonIgnore
    public boolean isCorrect() {
        return !TextUtils.isEmpty(streetName) && !TextUtils.isEmpty(houseNumber) && !TextUtils.isEmpty(postCode)
                && !TextUtils.isEmpty(placeName);
    }

    /**
     * "Street 12" and "1234 AB Place" on two lines.
     */
    @JsonIgnore
    public String getMultiLine() {
        return joinLines("\n", false);
    }

    /**
     * The address on separate lines, with name and company.
     */
    public String completeAddressWithNameAndCompany() {
        return completeAddressWithNameAndCompany("\n");
    }

    /**
     * Name, company, "Street 12" and "1234 AB Place", the parts that are set, joined with the
     * separator.
     */
    public String completeAddressWithNameAndCompany(String separator) {
        return joinLines(separator, true);
    }

    private String joinLines(String separator, boolean withNameAndCompany) {
        List<String> lines = new ArrayList<>();
        if (withNameAndCompany) {
            addIfSet(lines, userName);
            addIfSet(lines, company);
        }
        addIfSet(lines, join(streetName, houseNumber));
        addIfSet(lines, join(postCode, placeName));
        return TextUtils.join(separator, lines);
    }

    private static void addIfSet(List<String> lines, String value) {
        if (!TextUtils.isEmpty(value)) {
            lines.add(value);
        }
    }
}
