/*
 * Bundles the group detail page's UI mappers into one object, building defaults from a single
 * StringProvider. The default headerUiMapper receives this object's followButtonUiMapper, so the
 * header uses whichever follow button mapper was passed or created here.
 */
package com.evtetec.android.feature.groups.detail.uimapper

import com.evtetec.android.base.StringProvider

class GroupDetailUiMappers(
    stringProvider: StringProvider,
    val followButtonUiMapper: FollowButtonUiMapper = FollowButtonUiMapper(),
    val headerUiMapper: HeaderUiMapper = HeaderUiMapper(followButtonUiMapper),
    val listingsUiMapper: ListingsUiMapper = ListingsUiMapper(stringProvider),
    val noDataUiMapper: NoDataUiMapper = NoDataUiMapper(stringProvider),
    val loadingIndicatorUiMapper: LoadingIndicatorUiMapper = LoadingIndicatorUiMapper(),
    val errorPopupUiMapper: ErrorPopupUiMapper = ErrorPopupUiMapper(stringProvider),
)
