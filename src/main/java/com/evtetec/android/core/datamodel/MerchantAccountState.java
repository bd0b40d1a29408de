package com.evtetec.android.core.datamodel;

/**
 * The states of a user's payment merchant account, as the backend names them.
 */
public enum MerchantAccountState {
    NOT_CREATED, CREATED, SUSPENDED, BLOCKED, TERMINATED
}
