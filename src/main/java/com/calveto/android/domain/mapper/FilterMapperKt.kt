/*
 * Turns a remote filter and its nested facet tree into domain objects, replacing null names,
 * params, keys, values and counts with empty strings or zero.
 */
package com.calveto.android.domain.mapper

import com.calveto.android.data.remote.model.DtoFacet
import com.calveto.android.data.remote.entity.DtoFilter
import com.calveto.android.domain.Facet
import com.calveto.android.domain.Filter

/**
 * Recurses into sub-facets with the same filterParam, this facet's path and level plus one. Keys
 * are joined with no separator, so root key "a" gives path "a" and its child "b" gives "ab".
 */
internal fun DtoFacet.mapFacet(
    filterParam: String,
    facePath: String,
    level: Int,
): Facet {
    return Facet(
        count = count ?: 0,
        key = key.orEmpty(),
        value = value.orEmpty(),
        filterParam = filterParam,
        facetPath = facePath + key.orEmpty(),
        subFacet = subFacet.orEmpty().map { subFacetDto ->
            subFacetDto.mapFacet(
                filterParam = filterParam,
                facePath = facePath + key.orEmpty(),
                level = level + 1,
            )
        },
        level = level,
    )
}

internal fun DtoFilter.mapFilter(): Filter {
    return Filter(
        name = filterName.orEmpty(),
        param = filterParams.orEmpty(),
        facets = facets.orEmpty().map {
            // Top-level facets start with an empty path at level 1.
            it.mapFacet(filterParams.orEmpty(), "", 1)
        },
    )
}
