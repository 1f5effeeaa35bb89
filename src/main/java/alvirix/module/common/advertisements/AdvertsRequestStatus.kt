package alvirix.module.common.advertisements

/** Where an ad request stands: not made yet, in flight, answered with an ad, or failed. */
enum class AdvertsRequestStatus { NOT_REQUEST, REQUESTING, RESPONSE_OK, RESPONSE_ERROR }
