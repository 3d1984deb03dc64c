/*
 * Builds domain profiles from stored entities and from remote DTOs, and builds stored entities
 * from DTOs. The DTO paths replace null strings with empty strings and null flags with false.
 * yearLevel, imageUrl, effectiveYearLevel and effectiveAge pass through unchanged, so they may
 * stay null.
 */
package com.calveto.android.domain.mapper

import com.calveto.android.data.local.entity.EntityProfile
import com.calveto.android.data.remote.entity.serialized.DtoProfile
import com.calveto.android.domain.Profile

/**
 * Copies each field one to one, and the entity's library id is not carried into the domain
 * profile.
 */
internal fun EntityProfile.toProfile() = Profile(
    category = category,
    email = email,
    emailEditable = emailEditable,
    name = name,
    nameEditable = nameEditable,
    passwordEditable = passwordEditable,
    passwordLabel = passwordLabel,
    role = role,
    userName = userName,
    usernameLabel = usernameLabel,
    yearLevel = yearLevel,
    birthDate = birthDate,
    imageUrl = imageUrl,
    effectiveYearLevel = effectiveYearLevel,
    effectiveAge = effectiveAge,
)

internal fun DtoProfile.dtoToProfile() = Profile(
    category = category.orEmpty(),
    email = email.orEmpty(),
    emailEditable = emailEditable ?: false,
    name = name.orEmpty(),
    nameEditable = nameEditable ?: false,
    passwordEditable = passwordEditable ?: false,
    passwordLabel = passwordLabel.orEmpty(),
    role = role.orEmpty(),
    userName = userName.orEmpty(),
    usernameLabel = usernameLabel.orEmpty(),
    yearLevel = yearLevel,
    birthDate = birthDate.orEmpty(),
    imageUrl = imageUrl,
    effectiveYearLevel = effectiveYearLevel,
    effectiveAge = effectiveAge,
)

/**
 * Applies the same null defaults as dtoToProfile and adds the owning library id, so a field added
 * to one mapping needs the same default in the other.
 */
internal fun DtoProfile.dtoToEntityProfile(libraryId: Int) = EntityProfile(
    libraryId = libraryId,
    category = category.orEmpty(),
    email = email.orEmpty(),
    emailEditable = emailEditable ?: false,
    name = name.orEmpty(),
    nameEditable = nameEditable ?: false,
    passwordEditable = passwordEditable ?: false,
    passwordLabel = passwordLabel.orEmpty(),
    role = role.orEmpty(),
    userName = userName.orEmpty(),
    usernameLabel = usernameLabel.orEmpty(),
    yearLevel = yearLevel,
    birthDate = birthDate.orEmpty(),
    imageUrl = imageUrl,
    effectiveYearLevel = effectiveYearLevel,
    effectiveAge = effectiveAge,
)
