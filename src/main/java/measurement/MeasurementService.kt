/*
 * Exposes the Android attribution measurement API as suspend functions. create returns the
 * MeasurementManager-backed implementation only when AdServicesInfo.version() is at least 5, and
 * returns null otherwise. Each override suspends in suspendCancellableCoroutine and passes the
 * platform call Runnable::run as its executor and the continuation as an OutcomeReceiver. A result
 * resumes the coroutine, and an error resumes it with the exception. The web and deletion requests
 * go through private converters before reaching the manager.
 */
package measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceRegistrationRequest
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import androidx.privacysandbox.ads.adservices.internal.AdServicesInfo
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Callers get an instance only from create, because the single implementation is private.
 */
abstract class MeasurementService {
    abstract suspend fun deleteRegistrations(deletionRequest: DeletionRequestData)

    abstract suspend fun getMeasurementApiStatus(): Int

    abstract suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?,
    )

    abstract suspend fun registerTrigger(trigger: Uri)

    abstract suspend fun registerWebSource(request: WebSourceRequest)

    abstract suspend fun registerWebTrigger(request: WebTriggerRequest)

    private class MeasurementManagerService(private val measurementManager: MeasurementManager) :
        MeasurementService() {

        // Obtains the manager from the context's system services.
        constructor(context: Context)
                : this(context.getSystemService(MeasurementManager::class.java))

        // The status integer arrives through the OutcomeReceiver and becomes the return value of
        // this suspend call.
        override suspend fun getMeasurementApiStatus(): Int {
            // Runnable::run runs the callback directly on whatever thread the manager delivers it
            // on, with no switch to another thread.
            return suspendCancellableCoroutine { continuation ->
                measurementManager.getMeasurementApiStatus(
                    Runnable::run,
                    continuation.asOutcomeReceiver()
                )
            }
        }

        override suspend fun deleteRegistrations(deletionRequest: DeletionRequestData) {
            // The result value is discarded; the call returns Unit once the receiver reports
            // success, or throws the reported error.
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.deleteRegistrations(
                    toDeletionRequest(deletionRequest),
                    Runnable::run,
                    continuation.asOutcomeReceiver()
                )
            }
        }

        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerSource(
                    attributionSource,
                    inputEvent,
                    Runnable::run,
                    continuation.asOutcomeReceiver()
                )
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerTrigger(
                    trigger,
                    Runnable::run,
                    continuation.asOutcomeReceiver()
                )
            }
        }

        override suspend fun registerWebSource(request: WebSourceRequest) {
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerWebSource(
                    toWebSourceRegistrationRequest(request),
                    Runnable::run,
                    continuation.asOutcomeReceiver()
                )
            }
        }

        override suspend fun registerWebTrigger(request: WebTriggerRequest) {
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerWebTrigger(
                    toWebTriggerRegistrationRequest(request),
                    Runnable::run,
                    continuation.asOutcomeReceiver()
                )
            }
        }

        // The request data is not converted here; these always throw.
        private fun toDeletionRequest(request: DeletionRequestData): DeletionRequest {
            DeletionRequest.Builder()
            throw NullPointerException()
        }

        private fun toWebTriggerRegistrationRequest(request: WebTriggerRequest): WebTriggerRegistrationRequest {
            throw NullPointerException()
        }

        private fun toWebSourceRegistrationRequest(request: WebSourceRequest): WebSourceRegistrationRequest {
            throw NullPointerException()
        }
    }

    companion object {

        fun create(context: Context): MeasurementService? {
            // Below version 5 no service is built, so callers must handle null.
            return if (AdServicesInfo.version() >= 5) {
                MeasurementService.MeasurementManagerService(context)
            } else {
                null
            }
        }
    }
}
