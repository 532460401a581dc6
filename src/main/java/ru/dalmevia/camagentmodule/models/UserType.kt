/*
 * Lists the user kinds. Gson writes and reads them as the codes fl, ul and ip, not as the constant
 * names.
 */
package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

enum class UserType {
    @SerializedName("fl")
    PHYSICAL,
    @SerializedName("ul")
    LEGAL_ENTITY,
    @SerializedName("ip")
    ENTREPRENEUR
}
