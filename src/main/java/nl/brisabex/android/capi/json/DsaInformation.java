/*
 * Holds the trader details the API sends for a professional seller, which Jackson reads with
 * unknown fields skipped; every field and every getter may be null.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The trader details a professional seller must show (company name, registration number and
 * contact data); shown only once they are approved.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DsaInformation implements Serializable {

    /**
     * Boxed, so a missing flag stays null rather than false; isApproved returns it as is, so
     * callers must handle null.
     */
    @Nullable
    public Boolean approved;
    @Nullable
    public String companyRegistrationName;
    @Nullable
    public String taxNumber;
    @Nullable
    public String email;
    @Nullable
    public String phoneNumber;
    @Nullable
    public String address;

    @Nullable
    public Boolean isApproved() {
        return approved;
    }

    @Nullable
    public String getCompanyRegistrationName() {
        return companyRegistrationName;
    }

    @Nullable
    public String getTaxNumber() {
        return taxNumber;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public String getAddress() {
        return address;
    }
}
