package ru.dalmevia.camagentmodule.network.response

import com.google.gson.annotations.SerializedName
import ru.dalmevia.camagentmodule.models.Entrepreneur
import ru.dalmevia.camagentmodule.models.LegalEntity
import ru.dalmevia.camagentmodule.models.UserType

/** Answer of user/type; user_type is null while the user has not told who they are. */
data class UserTypeResponse(
    @SerializedName("user_type") val userType: UserType? = null,
    val email: String? = null
)

/** Answer of the INN search: both kinds of customer in separate lists. */
data class CustomersInnResponse(
    @SerializedName("legal_entities") val legalEntities: List<LegalEntity> = emptyList(),
    @SerializedName("entrepreneurs") val entrepreneurs: List<Entrepreneur> = emptyList()
)

/** Error body of a failed provider search: code is a SearchProvErrors name. */
data class SearchProvErrorResponse(
    val error: String? = null
)
