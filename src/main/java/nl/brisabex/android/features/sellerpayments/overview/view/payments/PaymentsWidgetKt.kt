package nl.brisabex.android.features.sellerPayments.overview.view.payments
