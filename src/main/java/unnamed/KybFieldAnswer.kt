package unnamed

import androidx.annotation.StringRes

/** How a country names the company number: the field label ([first]) and the term used inside a sentence ([termRes]). */
data class KybFieldAnswer(@StringRes val first: Int, @StringRes val termRes: Int)
