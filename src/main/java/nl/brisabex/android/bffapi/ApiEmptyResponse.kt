package nl.brisabex.android.bffapi

/**
 * A successful response without a body (204, or an empty body).
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
